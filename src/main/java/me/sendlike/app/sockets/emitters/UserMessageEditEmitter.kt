/*
 * Sends an edit of a message at a channel position and relays edits made by others. The
 * six-argument constructor stores the channel id, index, message type and new text. emitterObject
 * puts these under "cid", "idx", "type" and a nested "data" object holding "message". The ack
 * handler reads the reply's "channel", "idx" and edited "data" text into a DataResponse for the
 * stored callback. The broadcast listener parses a SocketMessage from "data", stamps it with the
 * sender's id and posts a SocketUserMessageEvent on the default EventBus.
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
import me.sendlike.app.sockets.events.SocketUserMessageEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketMessage
import me.sendlike.app.sockets.responses.DataResponse
import me.sendlike.app.sockets.types.MessageType
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class UserMessageEditEmitter : BaseEmitter<Any> {
    /**
     * Null unless the six-argument constructor ran; in that case the ack result is parsed but not
     * delivered.
     */
    private var listener: Callback<DataResponse>? = null

    private var channelId = ""
    private var index: Long = 0
    private var type: MessageType? = null
    private var message = ""

    override var ack: Ack?
        get() = object : Ack {
            override fun call(vararg args: Any?) {
                val json = args[0] as JSONObject
                Log.d(tag, "getAck")
                Log.d(tag, json.toString())
                val baseResponse = parseBaseResponse(json)
                if (!handleErrorResponse(baseResponse, json)) {
                    val data = json.optJSONObject("data")
                    if (data != null) {
                        val channel = SocketChannel.getInstance(data, "channel")
                        // optLong yields 0 when "idx" is absent or not numeric, so a reply without
                        // it reports index 0.
                        val index = data.optLong("idx")
                        // The edited text is read from the nested "data" key inside the reply's
                        // "data" object.
                        val edited = JsonHelper.optString(data, "data")
                        if (channel != null && listener != null) {
                            listener?.onResponse(DataResponse(baseResponse, channel.id, index, edited))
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
                    if (data != null) {
                        val channel = SocketChannel.getInstance(data, "channel")
                        val message = SocketMessage.getInstance(data)
                        // Sender, channel and message must all parse; if any of them is null the
                        // event is dropped.
                        if (user != null && channel != null && message != null) {
                            // Replaces whatever uid getInstance set with the id of the sender
                            // parsed from the envelope, so the posted message is attributed to
                            // that sender.
                            message.uid = user.id
                            EventBus.getDefault().post(SocketUserMessageEvent(channel.id!!, user, message))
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
            val emitterObject = super.emitterObject
            try {
                emitterObject!!.put("cid", channelId)
                emitterObject.put("idx", index)
                // Sends type.toString(); the no-argument constructor leaves type null, which
                // becomes the text "null".
                emitterObject.put("type", type.toString())
                // The text is wrapped one level down, so with message "hi" the payload holds
                // "data":{"message":"hi"}.
                emitterObject.put("data", JSONObject().put("message", message))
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

    constructor() : super(eventName)

    constructor(id: String, index: Long, type: MessageType, message: String, listener: Callback<DataResponse>, errorListener: ErrorListener) : super(eventName) {
        this.errorListener = errorListener
        this.channelId = id
        this.index = index
        this.type = type
        this.message = message
        this.listener = listener
    }

    companion object {
        private val eventName = "user:message:edit"
        private val tag = Tag.PREFIX + "_" + UserMessageEditEmitter::class.java.simpleName
    }
}
