/*
 * Converts the server's user disconnect push into a presence update. The listener from
 * emitterListener parses the payload and skips it when the inherited error check reports an error.
 * Otherwise it reads device, status and login from the nested data object. It then posts a
 * SocketUserPresenceEvent on the default EventBus, mapping the integer codes through StatusType
 * and DeviceType.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.emitter.Emitter
import me.sendlike.app.json.JsonHelper
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketUserPresenceEvent
import me.sendlike.app.sockets.types.DeviceType
import me.sendlike.app.sockets.types.StatusType
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UserDisconnectEmitter : BaseEmitter<Any>(EVENT_NAME) {

    companion object {
        private val TAG = Tag.PREFIX + "_" + UserDisconnectEmitter::class.java.simpleName
        private val EVENT_NAME = "user:disconnect"
    }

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
                        // Both a sender and a data object are required; if either is missing, the
                        // push is dropped and no event is posted.
                        val dataObj = json.optJSONObject("data")

                        if (dataObj != null) {
                            // optInt yields 0 when the key is absent or not numeric, so a missing
                            // device or status reaches fromInt as 0.
                            val device = dataObj.optInt("device")
                            val status = dataObj.optInt("status")
                            // login is read through JsonHelper, with false passed as its third
                            // argument.
                            val login = JsonHelper.optBoolean(dataObj, "login", false)

                            if (sender != null) {
                                EventBus.getDefault().post(
                                    SocketUserPresenceEvent(
                                        sender,
                                        StatusType.fromInt(status),
                                        DeviceType.fromInt(device),
                                        login
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        set(value) {
            super.emitterListener = value
        }
}
