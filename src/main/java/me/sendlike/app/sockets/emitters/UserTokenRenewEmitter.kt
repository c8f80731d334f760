/*
 * Handles "user:token:renew": it emits the JSON object from BaseEmitter with nothing added, and
 * receives renewed tokens by two routes. The ack reads "token" from the top level of a reply and
 * hands it to the caller's Callback in a TokenResponse. The emitterListener reads "token" from the
 * nested "data" object and posts a SocketUserTokenRenewEvent on the default EventBus. Both routes
 * stop on an error reported by handleErrorResponse and produce nothing for an empty token.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.client.Ack
import io.socket.emitter.Emitter
import me.sendlike.app.json.JsonHelper
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketUserTokenRenewEvent
import me.sendlike.app.sockets.responses.TokenResponse
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UserTokenRenewEmitter : BaseEmitter<Any> {
    private var listener: Callback<TokenResponse>? = null

    /**
     * With no listener stored, tokens arriving through the ack are discarded.
     */
    constructor() : super(eventName) {}

    constructor(listener: Callback<TokenResponse>, errorListener: ErrorListener) : super(eventName) {
        this.errorListener = errorListener
        this.listener = listener
    }

    override var ack: Ack?
        get() = object : Ack {
            override fun call(vararg args: Any) {
                val response = args[0] as JSONObject

                // The response carries the renewed token, so its body is not logged
                Log.d(logTag, "getAck")

                var baseResponse = parseBaseResponse(response)

                // Handle global error response if one is encountered
                if (handleErrorResponse(baseResponse, response)) {
                    return
                }

                // Parse JSON response for token renewal
                val token = JsonHelper.optString(response, "token")

                // Return a response if we have one
                if (!token.isNullOrEmpty()) {
                    // Reached only for a non-null, non-empty token taken from the top level of the
                    // reply, not from "data".
                    listener?.onResponse(TokenResponse(baseResponse, token))
                }
            }
        }
        set(value) {
            super.ack = value
        }

    override var emitterListener: Emitter.Listener?
        get() = object : Emitter.Listener {
            override fun call(vararg args: Any) {
                val response = args[0] as JSONObject

                // The response carries the renewed token, so its body is not logged
                Log.d(logTag, "getEmitterListener")

                var baseResponse = parseBaseResponse(response)

                // Handle global error response if one is encountered
                if (handleErrorResponse(baseResponse, response)) {
                    return
                }

                // Parse JSON response for token renewal
                var sender = parseSender(response)

                val data = response.optJSONObject("data")
                // Here the token is nested under "data"; a message without that object posts
                // nothing.
                if (data != null) {
                    val token = JsonHelper.optString(data, "token")!!
                    // An empty token ends the call before any event is posted.
                    if (token.isEmpty()) {
                        return
                    }

                    // Post an event to service consumers
                    EventBus.getDefault().post(
                        SocketUserTokenRenewEvent(
                            token
                        )
                    )
                }
            }
        }
        set(value) {
            super.emitterListener = value
        }

    override var emitterObject: JSONObject?
        get() {
            // No fields are added, so the request is exactly what BaseEmitter supplies, and the !!
            // means this getter expects that object to be non-null.
            val emitterObject = super.emitterObject
            Log.d(logTag, "getEmitterObject")
            Log.d(logTag, emitterObject!!.toString())
            return emitterObject
        }
        set(value) {
            super.emitterObject = value
        }

    internal companion object {
        /**
         * The log tag joins Tag.PREFIX and the simple class name with an underscore; eventName is
         * passed to BaseEmitter by both constructors.
         */
        private val logTag = Tag.PREFIX + "_" + UserTokenRenewEmitter::class.java.simpleName
        private val eventName = "user:token:renew"
    }

}
