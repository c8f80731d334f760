/*
 * Turns incoming "user:username" messages into SocketUserUserChangeEvent posts on the default
 * EventBus. It adds no request fields and overrides only emitterListener, which logs each message,
 * stops if handleErrorResponse reports an error, and otherwise posts the sender parsed from the
 * message.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketUserUserChangeEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UserChangeEmitter : BaseEmitter<Any>(eventName) {

    override var emitterListener: Emitter.Listener?
        get() = object : Emitter.Listener {
            override fun call(vararg args: Any) {
                val response = args[0] as JSONObject

                Log.d(logTag, "getEmitterListener")
                Log.d(logTag, response.toString())

                var baseResponse = parseBaseResponse(response)

                // Handle global error response if one is encountered
                if (handleErrorResponse(baseResponse, response)) {
                    return
                }

                // Parse JSON response for user update
                var sender = parseSender(response)

                // Post a user update event if the data is relevant
                if (sender != null) {
                    EventBus.getDefault().post(SocketUserUserChangeEvent(sender))
                }
            }
        }
        set(value) {
            super.emitterListener = value
        }

    internal companion object {
        /**
         * eventName reaches BaseEmitter through the primary constructor call in the class header.
         */
        private val logTag = Tag.PREFIX + "_" + UserChangeEmitter::class.java.simpleName
        private val eventName = "user:username"
    }

}
