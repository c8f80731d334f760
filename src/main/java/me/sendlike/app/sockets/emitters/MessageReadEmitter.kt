/*
 * Sends a channel id and index on a socket event that marks messages as read, and also handles
 * incoming messages pushed on the same event. The emitterObject getter builds the request, and the
 * ack getter reports the acknowledged channel id and index to the stored Callback. The
 * emitterListener getter turns pushed messages that carry a sender into SocketUserMessageReadEvent
 * posts on the default EventBus. Both handlers run the base-class error check first, so server
 * errors reach the ErrorListener rather than either success path.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.client.Ack
import io.socket.emitter.Emitter.Listener
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketUserMessageReadEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketUser
import me.sendlike.app.sockets.responses.IdIndexResponse
import me.sendlike.app.sockets.responses2.SocketResponse
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class MessageReadEmitter : BaseEmitter<Any> {

    private var channelId: String = ""
    private var index: Long = 0
    private var listener: Callback<IdIndexResponse>? = null

    /**
     * Unlike the ack, this handler never uses the Callback; its results leave only through
     * EventBus.
     */
    override var emitterListener: Listener?
        get() {

            return object : Listener {
                override fun call(vararg args: Any) {
                    val json = args[0] as JSONObject
                    Log.d(TAG, "getEmitterListener")
                    Log.d(TAG, json.toString())

                    val baseResponse = parseBaseResponse(json)

                    if (handleErrorResponse(baseResponse, json)) {
                        return
                    }

                    // Messages without a sender object give null here and are ignored below, as
                    // are messages without data.
                    val user: SocketUser? = parseSender(json)

                    val data: JSONObject? = json.optJSONObject("data")

                    if (user != null && data != null) {
                        val channel: SocketChannel? = SocketChannel.getInstance(data, "channel")
                        // A missing or non-numeric idx becomes 0, so the event is still posted
                        // with index 0 rather than dropped.
                        val idx: Long = data.optLong("idx", 0)

                        // The event needs a channel; when getInstance returns null, nothing is
                        // posted.
                        if (channel != null) {
                            EventBus.getDefault()
                                .post(SocketUserMessageReadEvent(channel.id!!, user, idx))
                        }
                    }
                }
            }
        }
        set(value) {
            super.emitterListener = value
        }

    override var ack: Ack?
        get() {

            return object : Ack {
                override fun call(vararg args: Any) {
                    val json = args[0] as JSONObject
                    Log.d(TAG, "getAck")
                    Log.d(TAG, json.toString())

                    val baseResponse: SocketResponse = parseBaseResponse(json)

                    if (handleErrorResponse(baseResponse, json)) {
                        return
                    }

                    val data: JSONObject? = json.optJSONObject("data")

                    if (data != null) {
                        val channel: SocketChannel? = SocketChannel.getInstance(data, "channel")
                        val idx: Long = data.optLong("idx", 0)

                        // Both the Callback and a parsed channel are needed; otherwise the
                        // acknowledgement is used up with no notification.
                        if (listener != null && channel != null) {
                            listener!!.onResponse(
                                IdIndexResponse(
                                    baseResponse,
                                    channel.id,
                                    idx
                                )
                            )
                        }
                    }
                }
            }
        }
        set(value) {
            super.ack = value
        }


    override var emitterObject: JSONObject?
        get() {
            // Starts from the base object holding the reply id; e.g. id "c1" and index 42 give
            // {"id":0,"cid":"c1","idx":42}, because both constructors pass reply 0.
            val obj: JSONObject = super.emitterObject!!

            try {
                obj.put("cid", channelId)
                obj.put("idx", index)

                Log.d(TAG, "getEmitterObject")
                Log.d(TAG, obj.toString())

                return obj
            } catch (e: JSONException) {
                Log.d(TAG, Log.getStackTraceString(e))
            }

            return null
        }
        set(value) {
            super.emitterObject = value
        }


    constructor() : super(EVENT_NAME, 0)

    /**
     * Sets errorListener along with the request fields; the no-argument constructor leaves it
     * null, so error replies are then consumed without any callback.
     */
    constructor(
        id: String,
        index: Long,
        listener: Callback<IdIndexResponse>,
        errorListener: ErrorListener
    ) : super(EVENT_NAME, 0) {
        this.errorListener = errorListener
        channelId = id
        this.index = index
        this.listener = listener
    }

    companion object {
        private const val EVENT_NAME = "user:message:read"
        private val TAG = Tag.PREFIX + "_" + MessageReadEmitter::class.java.simpleName
    }
}
