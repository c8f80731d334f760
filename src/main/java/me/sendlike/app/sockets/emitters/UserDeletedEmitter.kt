/*
 * Turns the server's user deletion push into an app-wide event. The listener returned by
 * emitterListener parses the JSON payload and runs the inherited error check. Only when that check
 * reports no error does it extract the sender and post a SocketUserDeletedEvent on the default
 * EventBus. No request body or ack is defined here, and both constructors register under the same
 * event name.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketUserDeletedEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UserDeletedEmitter : BaseEmitter<Any> {
    constructor() : super(EVENT_NAME)

    constructor(listener: Callback<Any>, errorListener: ErrorListener) : super(EVENT_NAME) {
        this.errorListener = errorListener
        this.listener = listener
    }

    companion object {
        private val TAG = Tag.PREFIX + "_" + UserDeletedEmitter::class.java.simpleName
        private val EVENT_NAME = "user:deleted"
    }

    private var listener: Callback<Any>? = null

    /**
     * Each read builds a new listener object. The setter passes its value to the base class, but
     * this getter does not return that stored value.
     */
    override var emitterListener: Emitter.Listener?
        get() {
            return object : Emitter.Listener {
                override fun call(vararg args: Any) {
                    val json = args[0] as JSONObject
                    Log.d(TAG, "getEmitterListener")
                    Log.d(TAG, json.toString())
                    val response = parseBaseResponse(json)

                    if (!handleErrorResponse(response, json)) {

                        val sender = parseSender(json)

                        if (sender != null) {
                            EventBus.getDefault().post(SocketUserDeletedEvent(sender))
                        }
                    }
                }
            }
        }
        set(value) {
            super.emitterListener = value
        }

}
