/*
 * Sends a "channel:description" request and handles its replies. The constructor stores a channel
 * id, a ChannelDescriptionType and the text, which emitterObject writes as "cid", "type" and
 * "desc" into the JSON object taken from BaseEmitter. The ack wraps the channel parsed from the
 * reply's "data" in a ChannelRefResponse for the caller's Callback. The emitterListener posts a
 * SocketChannelDescriptionEvent on the default EventBus when an incoming message carries a
 * channel. Neither callback goes past an error that handleErrorResponse reports.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.client.Ack
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketChannelDescriptionEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.responses.ChannelRefResponse
import me.sendlike.app.sockets.types.ChannelDescriptionType
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class ChannelDescriptionEmitter : BaseEmitter<Any> {
    private var channelId: String = ""
    private var descriptionType: ChannelDescriptionType? = null
    private var description: String = ""
    private var listener: Callback<ChannelRefResponse>? = null

    /**
     * Fields keep their defaults here: empty id and text, no description type, and no listener, so
     * ack results are dropped.
     */
    constructor() : super(eventName) {}

    constructor(id: String, type: ChannelDescriptionType, description: String, listener: Callback<ChannelRefResponse>, errorListener: ErrorListener) : super(eventName) {
        this.errorListener = errorListener
        this.channelId = id
        this.descriptionType = type
        this.description = description
        this.listener = listener
    }

    /**
     * Each read returns a fresh Ack tied to this emitter's listener, not the value stored through
     * the setter.
     */
    override var ack: Ack?
        get() = object : Ack {
            override fun call(vararg args: Any) {
                val response = args[0] as JSONObject

                Log.d(logTag, "getAck")
                Log.d(logTag, response.toString())

                var baseResponse = parseBaseResponse(response)

                // Handle global error response if one is encountered
                if (handleErrorResponse(baseResponse, response)) {
                    return
                }

                // Parse JSON response for channel details
                var channel: SocketChannel? = null

                val data = response.optJSONObject("data")
                // The callback fires whenever "data" is present, so the ChannelRefResponse can
                // hold a null channel if none was parsed.
                if (data != null) {
                    channel = SocketChannel.getInstance(data, "channel")

                    // Return a response if we have one
                    listener?.onResponse(ChannelRefResponse(
                        baseResponse,
                        channel
                    ))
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

                Log.d(logTag, "getEmitterListener")
                Log.d(logTag, response.toString())

                var baseResponse = parseBaseResponse(response)

                // Handle global error response if one is encountered
                if (handleErrorResponse(baseResponse, response)) {
                    return
                }

                // Parse JSON response for channel description
                var sender = parseSender(response)

                var channel: SocketChannel? = null

                val data = response.optJSONObject("data")
                if (data != null) {
                    channel = SocketChannel.getInstance(data, "channel")

                    // Only a parsed channel produces an event; a message whose "data" lacks one is
                    // ignored.
                    if (channel != null) {
                        // Post an event to service consumers
                        EventBus.getDefault().post(
                            SocketChannelDescriptionEvent(
                                channel.id!!,
                                sender!!,
                                channel
                            )
                        )
                    }
                }
            }
        }
        set(value) {
            super.emitterListener = value
        }

    override var emitterObject: JSONObject?
        get() {
            val emitterObject = super.emitterObject
            try {
                emitterObject!!.put("cid", channelId)
                // The type is sent as the enum's toString() result, not a value property as in
                // ChannelCreateEmitter.
                emitterObject.put("type", descriptionType.toString())
                emitterObject.put("desc", description)
                Log.d(logTag, "getEmitterObject")
                Log.d(logTag, emitterObject.toString())
            } catch (e: JSONException) {
                Log.d(logTag, Log.getStackTraceString(e))
                return null
            }

            return emitterObject
        }
        set(value) {
            super.emitterObject = value
        }

    internal companion object {
        /**
         * eventName is handed to BaseEmitter by both constructors; the log tag is Tag.PREFIX, an
         * underscore and the simple class name.
         */
        private val logTag = Tag.PREFIX + "_" + ChannelDescriptionEmitter::class.java.simpleName
        private val eventName = "channel:description"
    }

}
