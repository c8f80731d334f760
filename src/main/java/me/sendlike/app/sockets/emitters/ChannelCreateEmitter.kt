/*
 * Builds the "channel:create" request and turns its replies into results. A caller supplies name,
 * topic, channel type and user ids through a constructor, and the emitterObject getter writes them
 * as "name", "topic", "type" and "users" into the JSON object taken from BaseEmitter. The ack
 * hands the channel parsed from a reply's "data" to the caller's Callback inside a
 * ChannelHolderResponse. The emitterListener instead posts a SocketChannelCreateEvent on the
 * default EventBus when an incoming message carries a channel. Both callbacks stop as soon as
 * handleErrorResponse reports an error.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.client.Ack
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketChannelCreateEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.responses.ChannelHolderResponse
import me.sendlike.app.sockets.types.ChannelType
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ChannelCreateEmitter : BaseEmitter<Any> {
    private var name: String = ""
    private var topic: String = ""
    private var channelType: ChannelType? = null
    private var users: List<String>? = null
    private var listener: Callback<ChannelHolderResponse>? = null

    /**
     * Leaves every field at its default, so the request carries an empty name and topic, and ack
     * replies reach nobody because listener stays null.
     */
    constructor() : super(eventName) {}

    constructor(name: String, topic: String, channelType: ChannelType, users: List<String>, listener: Callback<ChannelHolderResponse>, errorListener: ErrorListener) : super(eventName) {
        this.errorListener = errorListener
        this.name = name
        this.topic = topic
        this.channelType = channelType
        this.users = users
        this.listener = listener
    }

    /**
     * Direct-message shortcut: for user "u1" the request becomes name "", topic "", type
     * DIRECT_MESSAGE and users ["u1"]; the anonymous ArrayList subclass only builds that
     * one-element list.
     */
    constructor(user: String, listener: Callback<ChannelHolderResponse>, errorListener: ErrorListener) : this("", "", ChannelType.DIRECT_MESSAGE, object : ArrayList<String>() {
        init {
            add(user)
        }
    }, listener, errorListener) {
    }

    /**
     * Same as the full constructor with topic fixed to an empty string.
     */
    constructor(name: String, channelType: ChannelType, users: List<String>, listener: Callback<ChannelHolderResponse>, errorListener: ErrorListener) : this(name, "", channelType, users, listener, errorListener) {}

    /**
     * Each read builds a new Ack bound to this emitter's listener rather than returning the value
     * stored through the setter.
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
                // The listener is called whenever "data" exists, even if no "channel" could be
                // parsed from it, so the ChannelHolderResponse may carry a null channel.
                if (data != null) {
                    channel = SocketChannel.getInstance(data, "channel")

                    // Return a response if we have one
                    listener?.onResponse(ChannelHolderResponse(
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

                // Parse JSON response for channel create event
                var sender = parseSender(response)

                var channel: SocketChannel? = null

                val data = response.optJSONObject("data")
                if (data != null) {
                    channel = SocketChannel.getInstance(data, "channel")

                    // Unlike the ack, nothing is posted when the channel is missing.
                    if (channel != null) {
                        // Post an event to service consumers
                        EventBus.getDefault().post(
                            SocketChannelCreateEvent(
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
            // A JSONException from any put is logged with its stack trace and turns the whole
            // result into null rather than a partly filled object.
            val emitterObject = super.emitterObject
            try {
                emitterObject!!.put("name", name)
                emitterObject.put("topic", topic)
                // After the no-arg constructor channelType is null, and org.json removes a key
                // whose value is put as null, so "type" is then absent.
                emitterObject.put("type", channelType?.value)
                emitterObject.put("users", JSONArray(users))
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
         * The log tag joins Tag.PREFIX and the simple class name with an underscore; eventName is
         * what every constructor passes to BaseEmitter.
         */
        private val logTag = Tag.PREFIX + "_" + ChannelCreateEmitter::class.java.simpleName
        private val eventName = "channel:create"
    }

}
