/*
 * Listens for pushed profile updates and reposts the sender as a SocketUserUserChangeEvent on the
 * default EventBus. It overrides only emitterListener and has only a no-argument constructor, so
 * ack and the payload come from BaseEmitter unchanged.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketUserUserChangeEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UserProfileEmitter : BaseEmitter<Any> {

    constructor() : super(UserProfileEmitter.eventName)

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
                        // A message whose sender cannot be parsed is dropped without an event.
                        if (user != null) {
                            EventBus.getDefault().post(SocketUserUserChangeEvent(user))
                        }
                    }
                }
            }
        }
        set(value) {
            super.emitterListener = value
        }

    companion object {
        private val eventName = "user:profile"
        private val TAG = Tag.PREFIX + "_" + UserProfileEmitter::class.java.simpleName
    }
}
