/*
 * Wraps the socket event for banning a user from a channel. The four-argument constructor stores
 * the channel id, the user id and both callbacks. emitterObject adds the ids to the base payload
 * as "cid" and "uid". ack turns the server's reply into a ChannelUserResponse for the callback,
 * and emitterListener turns pushed messages into a SocketChannelLeaveEvent on the default
 * EventBus. Both handlers parse the base response first and go no further when handleErrorResponse
 * returns true.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.client.Ack
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketChannelLeaveEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketUser
import me.sendlike.app.sockets.responses.ChannelUserResponse
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class ChannelBanEmitter : BaseEmitter<Any> {
    /**
     * Sent as "cid"; stays empty when the no-argument constructor is used, since only the
     * four-argument constructor assigns it.
     */
    private var channelId: String = ""
    private var userId: String = ""
    /**
     * Null for the no-argument constructor, in which case a reply is parsed but handed to no one.
     */
    private var listener: Callback<ChannelUserResponse>? = null

    constructor() : super(ChannelBanEmitter.eventName)

    constructor(id: String, uid: String, listener: Callback<ChannelUserResponse>, errorListener: ErrorListener) : super(ChannelBanEmitter.eventName) {
        this.errorListener = errorListener

        this.channelId = id
        this.userId = uid
        this.listener = listener
    }

    /**
     * Each read builds a new Ack that closes over this emitter's listener field, so it sees the
     * listener current when the reply arrives.
     */
    override var ack: Ack?
        get() {
            return object : Ack {
                override fun call(vararg args: Any?) {
                    // Assumes the first argument is a JSONObject; a missing argument or another
                    // type throws here.
                    val json = args[0] as JSONObject
                    Log.d(TAG, "getAck")
                    Log.d(TAG, json.toString())
                    val baseResponse = parseBaseResponse(json)
                    if (!handleErrorResponse(baseResponse, json)) {
                        // A reply without a "data" object ends silently, with no callback and no
                        // error.
                        val dataObj = json.optJSONObject("data")
                        if (dataObj != null) {
                            val channel = SocketChannel.getInstance(dataObj, "channel")
                            val user = SocketUser.getInstance(dataObj, "user")
                            if (listener != null) {
                                // channel and user are passed as parsed, so either may be null if
                                // its key was absent.
                                listener!!.onResponse(ChannelUserResponse(baseResponse, channel, user))
                            }
                        }
                    }
                }
            }
        }
        set(value) {
            super.ack = value
        }

    /**
     * Handles messages pushed by the server rather than replies to this client's own emit.
     */
    override var emitterListener: Emitter.Listener?
        get() {
            return object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    val json = args[0] as JSONObject
                    Log.d(TAG, "getEmitterListener")
                    Log.d(TAG, json.toString())

                    val baseResponse = parseBaseResponse(json)
                    if (!handleErrorResponse(baseResponse, json)) {
                        val sender = parseSender(json)
                        val dataObj = json.optJSONObject("data")
                        if (dataObj != null) {
                            val channel = SocketChannel.getInstance(dataObj, "channel")
                            val bannedUser = SocketUser.getInstance(dataObj, "user")
                            // The event is posted only when both a sender and a channel were
                            // parsed; channel.id and bannedUser are then forced non-null, so a
                            // missing id or user throws.
                            if (sender != null && channel != null) {
                                EventBus.getDefault().post(SocketChannelLeaveEvent(channel.id!!, bannedUser!!, channel))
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
            // Starts from the base payload and adds this emitter's ids to it; if that object is
            // null the forced access throws a NullPointerException, which the JSONException catch
            // does not handle.
            val obj = super.emitterObject
            try {
                obj!!.put("cid", channelId)
                obj.put("uid", userId)
                Log.d(TAG, "getEmitterObject")
                Log.d(TAG, obj.toString())
                return obj
            } catch (e: JSONException) {
                Log.d(TAG, Log.getStackTraceString(e))
            }

            // Reached only after a JSONException, so callers must be ready for a null payload.
            return null
        }
        set(value) {
            super.emitterObject = value
        }

    companion object {
        private val eventName = "channel:bann"
        private val TAG = Tag.PREFIX + "_" + ChannelBanEmitter::class.java.simpleName
    }

}
