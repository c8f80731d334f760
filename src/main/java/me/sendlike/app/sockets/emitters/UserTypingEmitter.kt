/*
 * Sends and receives the typing indicator for a channel. The two-argument constructor stores the
 * channel id and typing flag, and emitterObject adds them to the payload as "cid" and "typing".
 * ack only logs the reply. emitterListener turns pushed typing updates into a
 * SocketUserMessageTypingEvent on the default EventBus.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.client.Ack
import io.socket.emitter.Emitter
import me.sendlike.app.json.JsonHelper
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketUserMessageTypingEvent
import me.sendlike.app.sockets.models.SocketChannel
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class UserTypingEmitter : BaseEmitter<Any> {
    private var channelId: String = ""
    private var typing: Boolean = false

    constructor() : super(UserTypingEmitter.eventName)

    /**
     * Chains to the no-argument constructor, so the event name is set the same way before the
     * fields are assigned.
     */
    constructor(channelId: String, typing: Boolean) : this() {
        this.channelId = channelId
        this.typing = typing
    }

    override var ack: Ack?
        get() {
            // Only logs the reply; there is no callback and no error handling.
            return Ack { args ->
                val json = args[0] as JSONObject
                Log.d(TAG, "getAck")
                Log.d(TAG, json.toString())
            }
        }
        set(value) {
            super.ack = value
        }

    override var emitterListener: Emitter.Listener?
        get() {
            return object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    val json = args[0] as JSONObject
                    Log.d(TAG, "getEmitterListener")
                    Log.d(TAG, json.toString())

                    val baseResponse = parseBaseResponse(json)
                    if (!handleErrorResponse(baseResponse, json)) {
                        val user = parseSender(json)
                        val dataObj = json.optJSONObject("data")
                        if (dataObj != null) {
                            val channel = SocketChannel.getInstance(dataObj, "channel")
                            // false is passed as the fallback for a missing "typing" value.
                            val typing = JsonHelper.optBoolean(dataObj, "typing", false)

                            // Unlike the other handlers, nothing is null-checked here: a missing
                            // channel, channel id or sender throws instead of being skipped.
                            EventBus.getDefault().post(SocketUserMessageTypingEvent(channel!!.id!!, user!!, typing))
                        }
                    }
                }
            }
        }
        set(value) {
            super.emitterListener = value
        }

    override var emitterObject: JSONObject?
        get() {
            val obj = super.emitterObject
            try {
                // A null base payload throws here, since only JSONException is caught.
                obj!!.put("cid", channelId)
                obj.put("typing", typing)
                Log.d(TAG, "getEmitterObject")
                Log.d(TAG, obj.toString())
                return obj
            } catch (e: JSONException) {
                Log.d(TAG, Log.getStackTraceString(e))
            }

            return null
        }
        set(value) {
            super.emitterObject = value
        }

    companion object {
        private val eventName = "user:message:typing"
        internal val TAG = Tag.PREFIX + "_" + UserTypingEmitter::class.java.simpleName
    }

}
