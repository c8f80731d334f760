package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketContactUserAddEvent
import me.sendlike.app.sockets.models.SocketUser
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Turns "user:contact:add" pushes into SocketContactUserAddEvent, pairing the sender with the user
 * in "data.user".
 */
class UserContactAddEmitter : BaseEmitter<Any>(eventName) {
    override var emitterListener: Emitter.Listener?
        get() = object : Emitter.Listener {
            override fun call(vararg args: Any?) {
                val `object` = args[0] as JSONObject
                Log.d(tag, "getEmitterListener")
                Log.d(tag, `object`.toString())
                val baseResponse = parseBaseResponse(`object`)

                if (handleErrorResponse(baseResponse, `object`)) {
                    return
                }

                val user = parseSender(`object`)
                val data = `object`.optJSONObject("data")

                if (data != null) {
                    val result = SocketUser.getInstance(data, "user")

                    // Both the sender and the added user must parse. Otherwise the push is dropped
                    // without an event.
                    if (user != null && result != null) {
                        EventBus.getDefault().post(SocketContactUserAddEvent(user, result))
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
