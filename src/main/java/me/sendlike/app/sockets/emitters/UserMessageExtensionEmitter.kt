/*
 * Only listens for extension events: it has no payload and no acknowledgement handler. It turns
 * each valid incoming event into a SocketUserMessageExtensionEvent carrying the channel id, sender
 * and index, and posts it on the default EventBus.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketUserMessageExtensionEvent
import me.sendlike.app.sockets.models.SocketChannel
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UserMessageExtensionEmitter : BaseEmitter<Any> {

    override var emitterListener: Emitter.Listener?
        get() = object : Emitter.Listener {
            override fun call(vararg args: Any?) {
                val json = args[0] as JSONObject
                Log.d(tag, "getEmitterListener")
                Log.d(tag, json.toString())
                val baseResponse = parseBaseResponse(json)
                if (!handleErrorResponse(baseResponse, json)) {
                    val user = parseSender(json)
                    val data = json.optJSONObject("data")
                    if (data != null) {
                        val channel = SocketChannel.getInstance(data, "channel")
                        // optLong gives 0 for a missing or non-numeric "idx", so such events fail
                        // the index > 0 check below and are not posted, while an "idx" of 5
                        // passes.
                        val index = data.optLong("idx")
                        if (user != null && channel != null && index > 0) {
                            // channel.id must be non-null; the !! throws if the parsed channel has
                            // none.
                            EventBus.getDefault().post(SocketUserMessageExtensionEvent(channel.id!!, user, index))
                        }
                    }
                }
            }
        }
        set(value) {
            super.emitterListener = value
        }

    constructor() : super(eventName)

    companion object {
        private val eventName = "user:message:extension"
        private val tag = Tag.PREFIX + "_" + UserMessageExtensionEmitter::class.java.simpleName
    }
}
