/*
 * Sends a request to delete one message, identified by a channel id and an index, and also listens
 * for the same event pushed by the server. emitterObject adds cid and idx to the base request
 * object. The ack turns the server's reply into a ChannelIndexResponse for the caller's callback.
 * emitterListener turns a pushed deletion into a SocketUserMessageDeleteEvent on the default
 * EventBus. The full constructor supplies the request values and callbacks, while the no-arg one
 * sets none of them.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.client.Ack
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketUserMessageDeleteEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.responses.ChannelIndexResponse
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class UserMessageDeleteEmitter : BaseEmitter<Any> {

    companion object {
        private val TAG = Tag.PREFIX + "_" + UserMessageDeleteEmitter::class.java.simpleName
        private val EVENT_NAME = "user:message:delete"
    }

    /**
     * Channel id sent as cid in the request; it stays empty unless the full constructor sets it.
     */
    private var cid: String = ""
    /**
     * Message index sent as idx; it is 0 unless the full constructor sets it.
     */
    private var idx: Long = 0
    private var listener: Callback<ChannelIndexResponse>? = null

    constructor() : super(EVENT_NAME)

    constructor(
        id: String,
        idx: Long,
        listener: Callback<ChannelIndexResponse>,
        errorListener: ErrorListener
    ) : super(EVENT_NAME) {
        this.errorListener = errorListener
        this.cid = id
        this.idx = idx
        this.listener = listener
    }

    override var emitterObject: JSONObject?
        get() {
            // Builds on whatever object the base class returns and adds cid and idx to it. A
            // JSONException is logged and makes the getter return null instead of a partly filled
            // object.
            val emitterObject = super.emitterObject
            try {
                emitterObject!!.put("cid", cid)
                emitterObject.put("idx", idx)
                Log.d(TAG, "getEmitterObject")
                Log.d(TAG, emitterObject.toString())
            } catch (e: JSONException) {
                Log.d(TAG, Log.getStackTraceString(e))
                return null
            }

            return emitterObject
        }
        set(value) {
            super.emitterObject = value
        }

    override var ack: Ack?
        get() {
            return object : Ack {
                override fun call(vararg args: Any) {
                    val json = args[0] as JSONObject
                    Log.d(TAG, "getAck")
                    Log.d(TAG, json.toString())
                    val response = parseBaseResponse(json)

                    if (!handleErrorResponse(response, json)) {

                        val dataObj = json.optJSONObject("data")

                        if (dataObj != null) {
                            val channel = SocketChannel.getInstance(dataObj, "channel")
                            // optLong gives 0 when idx is missing, so a reply without it reports
                            // index 0.
                            val index = dataObj.optLong("idx")

                            // The channel is passed on even if getInstance returned null. Only a
                            // missing callback stops delivery, and the no-arg constructor never
                            // sets one.
                            if (listener != null) {
                                listener!!.onResponse(ChannelIndexResponse(response, channel, index))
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
                override fun call(vararg args: Any) {
                    val json = args[0] as JSONObject
                    Log.d(TAG, "getEmitterListener")
                    Log.d(TAG, json.toString())
                    val response = parseBaseResponse(json)

                    if (!handleErrorResponse(response, json)) {

                        val sender = parseSender(json)
                        val dataObj = json.optJSONObject("data")

                        // A push is ignored unless it has a sender, a data object and a parsable
                        // channel; the channel's id is then asserted non-null with !!.
                        if (sender != null && dataObj != null) {
                            val channel = SocketChannel.getInstance(dataObj, "channel")

                            if (channel != null) {

                                val idx = dataObj.optLong("idx")

                                EventBus.getDefault()
                                    .post(SocketUserMessageDeleteEvent(channel.id!!, sender, idx))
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
