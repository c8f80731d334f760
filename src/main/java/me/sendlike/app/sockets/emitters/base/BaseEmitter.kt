/*
 * Holds the state that every socket emitter shares, plus the parsing steps the subclass handlers
 * run in order. parseBaseResponse reads the reply id and timestamp, handleErrorResponse decides
 * whether the reply is an error, and parseSender extracts the optional sender. Subclasses override
 * ack, emitterListener and emitterObject. They build their payload on the base emitterObject,
 * which holds only the reply id.
 */
package me.sendlike.app.sockets.emitters.base

import android.util.Log
import io.socket.client.Ack
import io.socket.emitter.Emitter.Listener
import me.sendlike.app.json.JsonHelper
import me.sendlike.app.sockets.callbacks.ErrorListener
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.interfaces.Emitterable
import me.sendlike.app.sockets.models.SocketUser
import me.sendlike.app.sockets.responses.ResultResponse
import me.sendlike.app.sockets.responses2.SocketResponse
import org.json.JSONException
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
abstract class BaseEmitter<T>: Emitterable {

    override var event: String = ""
    /**
     * Sent as the id field of every payload built by the base emitterObject getter.
     */
    var reply: Long = 0L
    override var errorListener: ErrorListener? = null
    override var ack: Ack? = null
    override var emitterListener: Listener? = null
    override var emitterObject: JSONObject? = null
        // Always built fresh from the reply id; the stored value is not read back
        get() {
            val obj = JSONObject()

            try {
                obj.put("id", reply)
            } catch (e: JSONException) {
                Log.d(TAG, Log.getStackTraceString(e))
            }

            return obj
        }
        set(value) {
            field = value
        }

    constructor()

    /**
     * reply defaults to 0; the emitters that call this constructor pass 0 explicitly.
     */
    constructor(event: String, reply: Long = 0L ) {
        this.reply = reply
        this.event = event
    }

    protected fun parseBaseResponse(json: JSONObject): SocketResponse {
        // Reads id_reply as the reply id, which is 0 when absent, and reads timestamp through
        // JsonHelper.optDate.
        return SocketResponse(json.optLong("id_reply"), JsonHelper.optDate(json, "timestamp"))
    }

    /**
     * Returns true whenever an error object is present, even with no ErrorListener set, so callers
     * stop processing in both cases; e.g. {"error":{"code":404}} gives true and, when a listener
     * is set, a ResultResponse with code 404.
     */
    protected fun handleErrorResponse(baseResponse: SocketResponse, json: JSONObject): Boolean {
        val errorObj = json.optJSONObject(ERROR_KEY)

        if (errorObj != null) {
            if (errorListener != null) {
                val resultResponse = ResultResponse(baseResponse)
                resultResponse.code = errorObj.optInt("code")
                resultResponse.description =
                    JsonHelper.optString(errorObj, "description")
                errorListener!!.onResponse(resultResponse)
            }

            return true
        }

        return false
    }

    /**
     * Reads the four sender fields through JsonHelper.optString and returns null only when the
     * sender object itself is absent.
     */
    protected fun parseSender(json: JSONObject): SocketUser? {
        val senderObj = json.optJSONObject("sender")

        if (senderObj != null) {
            val uid = JsonHelper.optString(senderObj, "uid")
            val email = JsonHelper.optString(senderObj, "email")
            val name = JsonHelper.optString(senderObj, "name")
            val profile = JsonHelper.optString(senderObj, "profile")

            return SocketUser(uid, email, name, profile)
        }

        return null
    }

    companion object {
        private val TAG = Tag.PREFIX + "_" + BaseEmitter::class.java.simpleName
        private const val ERROR_KEY = "error"
    }
}
