/*
 * Listens for "user:connect" broadcasts and turns each one into a SocketUserPresenceEvent on the
 * default EventBus. After the shared base-response and error checks, the sender comes from
 * parseSender. The device, status and login flag come from the "data" object, and the integer
 * codes are mapped through DeviceType.fromInt and StatusType.fromInt. Nothing is posted when
 * "data" is absent or the sender is null.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketUserPresenceEvent
import me.sendlike.app.sockets.types.DeviceType
import me.sendlike.app.sockets.types.StatusType
import me.sendlike.app.json.JsonHelper
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UserConnectEmitter : BaseEmitter<Any>(eventName) {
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
                    // optInt gives 0 when "device" or "status" is missing or not numeric, and that
                    // 0 is what fromInt receives.
                    val device = data.optInt("device")
                    val status = data.optInt("status")
                    // A missing "login" falls back to the false passed here.
                    val isLogin = JsonHelper.optBoolean(data, "login", false)

                    if (user != null) {
                        EventBus
                                .getDefault()
                                .post(SocketUserPresenceEvent(user, StatusType.fromInt(status),
                                        DeviceType.fromInt(device), isLogin))
                    }
                }
            }
        }
        set(value) {
            super.emitterListener = value
        }

    companion object {
        private val eventName = "user:connect"
        private val tag = Tag.PREFIX + "_" + UserConnectEmitter::class.java.simpleName
    }
}
