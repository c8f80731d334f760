/*
 * Listens for "user:contact:add" broadcasts and posts a SocketContactUserAddEvent pairing the
 * sender with the contact read from data.user. The event is posted only when the error checks
 * pass, "data" exists, and both sender and contact parse to non-null values. Otherwise the
 * broadcast is dropped after logging.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketContactUserAddEvent
import me.sendlike.app.sockets.models.SocketUser
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UserContactAddEmitter : BaseEmitter<Any>(eventName) {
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

                val sender = parseSender(json)
                val data = json.optJSONObject("data")

                if (data != null) {
                    // The contact is read from the "user" key inside data, separately from the
                    // top-level sender.
                    val contact = SocketUser.getInstance(data, "user")

                    if (sender != null && contact != null) {
                        EventBus.getDefault().post(SocketContactUserAddEvent(sender, contact))
                    }
                }
            }
        }
        set(value) {
            super.emitterListener = value
        }

    companion object {
        private val eventName = "user:contact:add"
        private val tag = Tag.PREFIX + "_" + UserContactAddEmitter::class.java.simpleName
    }
}
