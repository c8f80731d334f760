/*
 * Listens for "user:contact:del" broadcasts and posts a SocketContactUserDeleteEvent carrying the
 * sender and the removed contact's id from data.uid. The event is posted only when the error
 * checks pass, "data" exists, the sender is non-null, and uid is neither null nor empty.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketContactUserDeleteEvent
import me.sendlike.app.json.JsonHelper
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UserContactDeleteEmitter : BaseEmitter<Any>(eventName) {
    /**
     * Each read builds a fresh listener. An assigned value is handed to the base class property.
     */
    override var emitterListener: Emitter.Listener?
        get() = object : Emitter.Listener {
            override fun call(vararg args: Any?) {
                val json = args[0] as JSONObject
                Log.d(tag, "getEmitterListener")
                Log.d(tag, json.toString())
                val baseResponse = parseBaseResponse(json)

                if (handleErrorResponse(baseResponse, json)) {
                    return
                }

                val user = parseSender(json)
                val data = json.optJSONObject("data")

                if (data != null) {
                    // The removed contact arrives as an id only, whereas the add event carries a
                    // full SocketUser.
                    val uid = JsonHelper.optString(data, "uid")

                    if (user != null && !uid.isNullOrEmpty()) {
                        EventBus.getDefault().post(SocketContactUserDeleteEvent(user, uid))
                    }
                }
            }
        }
        set(value) {
            super.emitterListener = value
        }

    companion object {
        private val eventName = "user:contact:del"
        private val tag = Tag.PREFIX + "_" + UserContactDeleteEmitter::class.java.simpleName
    }
}
