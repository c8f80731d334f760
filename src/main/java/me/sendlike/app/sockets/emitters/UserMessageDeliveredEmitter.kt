/*
 * Sends a delivery report for a channel position and turns replies into results. The four-argument
 * constructor stores the channel id, index, sender id and callbacks, and emitterObject writes the
 * first three into the payload under "cid", "idx" and "from". The acknowledgement handler parses
 * the reply into a MessageStatusListResponse for the stored callback. The broadcast listener turns
 * events from other users into a SocketUserMessageDeliveredEvent posted on the default EventBus.
 * Both handlers read the same shape: a JSON object whose "data" holds a "channel" entry and a
 * "status" array.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.client.Ack
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketUserMessageDeliveredEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketMessageStatus
import me.sendlike.app.sockets.responses.MessageStatusListResponse
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class UserMessageDeliveredEmitter : BaseEmitter<Any> {
    /**
     * Receives acknowledgement results and stays null with the no-argument constructor, in which
     * case the ack parses the reply but reports nothing.
     */
    private var listener: Callback<MessageStatusListResponse>? = null

    private var channelId = ""
    private var index: Long = 0
    private var fromId: Long = 0

    override var ack: Ack?
        get() = object : Ack {
            override fun call(vararg args: Any?) {
                // The first argument must be a JSONObject; any other type throws
                // ClassCastException, and an empty argument list throws an index error.
                val json = args[0] as JSONObject
                Log.d(tag, "getAck")
                Log.d(tag, json.toString())
                val baseResponse = parseBaseResponse(json)
                // Parsing continues only when handleErrorResponse returns false, and a reply
                // without a "data" object is dropped with no callback.
                if (!handleErrorResponse(baseResponse, json)) {
                    val data = json.optJSONObject("data")
                    if (data != null) {
                        val channel = SocketChannel.getInstance(data, "channel")
                        val status = SocketMessageStatus.getInstance(data.optJSONArray("status"))
                        // Both the callback and a parsed channel are required; status is passed on
                        // as SocketMessageStatus.getInstance returned it, including for the null
                        // that optJSONArray gives when "status" is absent.
                        if (listener != null && channel != null) {
                            listener?.onResponse(MessageStatusListResponse(baseResponse, channel.id, status))
                        }
                    }
                }
            }
        }
        set(value) {
            super.ack = value
        }

    override var emitterListener: Emitter.Listener?
        get() = object : Emitter.Listener {
            override fun call(vararg args: Any?) {
                val json = args[0] as JSONObject
                Log.d(tag, "getEmitterListener")
                Log.d(tag, json.toString())
                val baseResponse = parseBaseResponse(json)
                if (!handleErrorResponse(baseResponse, json)) {
                    val user = parseSender(json)
                    val data = json.optJSONObject("data")
                    // Events without a parsed sender or without a "data" object are ignored, so
                    // nothing is posted on the bus.
                    if (user != null && data != null) {
                        val channel = SocketChannel.getInstance(data, "channel")
                        val status = SocketMessageStatus.getInstance(data.optJSONArray("status"))
                        if (channel != null) {
                            // channel.id must be non-null here; the !! throws if the parsed
                            // channel has no id.
                            EventBus.getDefault().post(SocketUserMessageDeliveredEvent(channel.id!!, user, status))
                        }
                    }
                }
            }
        }
        set(value) {
            super.emitterListener = value
        }

    // Payload sent with the event; null if it could not be built.
    override var emitterObject: JSONObject?
        get() {
            val emitterObject: JSONObject? = super.emitterObject
            try {
                // The base payload must be non-null; the !! throws NullPointerException, which the
                // JSONException catch does not handle.
                emitterObject!!.put("cid", channelId)
                emitterObject.put("idx", index)
                emitterObject.put("from", fromId)
                Log.d(tag, "getEmitterObject")
                Log.d(tag, emitterObject.toString())
                return emitterObject
            } catch (e: JSONException) {
                Log.d(tag, Log.getStackTraceString(e))
            }

            return null
        }
        set(value) {
            super.emitterObject = value
        }

    /**
     * Used for listening only: channelId stays empty and index and fromId stay 0, so a payload
     * built from this instance carries those defaults.
     */
    constructor() : super(eventName)

    constructor(id: String, idx: Long, from: Long, listener: Callback<MessageStatusListResponse>, errorListener: ErrorListener) : super(eventName) {
        this.errorListener = errorListener
        this.channelId = id
        this.index = idx
        this.fromId = from
        this.listener = listener
    }

    companion object {
        private val eventName = "user:message:delivered"
        private val tag = Tag.PREFIX + "_" + UserMessageDeliveredEmitter::class.java.simpleName
    }
}
