/*
 * Carries the user presence event. The three-argument constructor stores the status to send along
 * with the callbacks, and emitterObject writes that status into the payload. ack reads the status
 * echoed back in the reply and hands it to the callback as a StatusTypeResponse. emitterListener
 * turns pushed presence updates, which carry both status and device, into a
 * SocketUserPresenceEvent on the default EventBus.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.client.Ack
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketUserPresenceEvent
import me.sendlike.app.sockets.responses.StatusTypeResponse
import me.sendlike.app.sockets.types.DeviceType
import me.sendlike.app.sockets.types.StatusType
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class UserPresenceEmitter : BaseEmitter<Any> {

    /**
     * Null with the no-argument constructor; in that case status?.value is null, and put with a
     * null value leaves no "status" key in the payload.
     */
    private var status: StatusType? = null

    private var listener: Callback<StatusTypeResponse>? = null

    constructor() : super(UserPresenceEmitter.eventName)

    constructor(type: StatusType, listener: Callback<StatusTypeResponse>, errorListener: ErrorListener) : super(UserPresenceEmitter.eventName) {
        this.errorListener = errorListener

        this.status = type
        this.listener = listener
    }

    override var ack: Ack?
        get() {
            return object : Ack {
                override fun call(vararg args: Any?) {
                    val json = args[0] as JSONObject
                    Log.d(TAG, "getAck")
                    Log.d(TAG, json.toString())
                    val baseResponse = parseBaseResponse(json)
                    if (!handleErrorResponse(baseResponse, json)) {
                        val dataObj = json.optJSONObject("data")
                        if (dataObj != null) {
                            // optInt yields 0 when "status" is missing or not a number, and that 0
                            // is still passed to StatusType.fromInt.
                            val value = dataObj.optInt("status")
                            if (listener != null) {
                                listener!!.onResponse(StatusTypeResponse(baseResponse, StatusType.fromInt(value)))
                            }
                        }
                    }
                }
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
                        // The sender is the user whose presence changed; without one, no event is
                        // posted.
                        val user = parseSender(json)
                        val dataObj = json.optJSONObject("data")
                        if (dataObj != null) {
                            val status = dataObj.optInt("status")
                            // Like status, a missing "device" becomes 0 before DeviceType.fromInt.
                            val device = dataObj.optInt("device")

                            if (user != null) {
                                EventBus.getDefault().post(SocketUserPresenceEvent(user, StatusType.fromInt(status), DeviceType.fromInt(device), true))
                            }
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
                // Adds the status to the base payload; a null base payload throws here, outside
                // the JSONException catch.
                obj!!.put("status", status?.value)
                Log.d(TAG, "getEmitterObject")
                Log.d(TAG, obj.toString())
                return obj
            } catch (e: JSONException) {
                Log.d(TAG, Log.getStackTraceString(e))
            }

            // Returned only when put throws a JSONException.
            return null
        }
        set(value) {
            super.emitterObject = value
        }

    companion object {
        private val eventName = "user:presence"
        private val TAG = Tag.PREFIX + "_" + UserPresenceEmitter::class.java.simpleName
    }
}
