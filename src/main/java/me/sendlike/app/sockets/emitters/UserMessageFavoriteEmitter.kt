/*
 * Sets or clears the favorite flag on a message at a channel position and relays such changes from
 * others. The five-argument constructor stores the channel id, index and flag, and emitterObject
 * writes them into the payload. The ack handler parses the reply's channel, "idx" and "favorite"
 * into a FavoriteIndexResponse for the stored callback. The broadcast listener posts a
 * SocketUserMessageFavoriteEvent on the default EventBus. Both handlers read "favorite" through
 * JsonHelper.optBoolean with default false and take a missing "idx" as 0.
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
import me.sendlike.app.sockets.events.SocketUserMessageFavoriteEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.responses.FavoriteIndexResponse
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class UserMessageFavoriteEmitter : BaseEmitter<Any> {
    private var listener: Callback<FavoriteIndexResponse>? = null

    /**
     * Because it is lateinit, reading it before the five-argument constructor assigns it throws
     * UninitializedPropertyAccessException, which the payload getter's JSONException catch does
     * not handle.
     */
    private lateinit var channelId: String
    private var index: Long = 0
    private var favorite: Boolean = false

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
                        val index = data.optLong("idx")
                        val favorite = JsonHelper.optBoolean(data, "favorite", false)
                        // Unlike the other handlers, this call goes ahead even when the channel
                        // failed to parse, so the response may carry a null channel; it is skipped
                        // only when no callback is set.
                        listener?.onResponse(FavoriteIndexResponse(baseResponse, channel, index, favorite))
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
                        val favorite = JsonHelper.optBoolean(data, "favorite", false)
                        val index = data.optLong("idx")
                        // Sender and channel must both parse, but the index is not checked, so a
                        // missing "idx" is posted as 0.
                        if (user != null && channel != null) {
                            // The event carries the channel twice, once as its id and once as the
                            // whole object; channel.id must be non-null or the !! throws.
                            EventBus.getDefault().post(SocketUserMessageFavoriteEvent(channel.id!!, user, channel, index, favorite))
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
            // The base payload must be non-null; the !! below throws NullPointerException, which
            // falls outside the JSONException catch.
            val emitterObject = super.emitterObject
            try {
                // With channelId "c1", index 7 and favorite true the payload gains
                // "cid":"c1","idx":7,"favorite":true.
                emitterObject!!.put("cid", channelId)
                emitterObject.put("idx", index)
                emitterObject.put("favorite", favorite)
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
     * No channelId is set, so this instance is for receiving events, not for building a payload.
     */
    constructor() : super(eventName)

    constructor(id: String, index: Long, favorite: Boolean, listener: Callback<FavoriteIndexResponse>, errorListener: ErrorListener) : super(eventName) {
        this.errorListener = errorListener
        this.channelId = id
        this.index = index
        this.favorite = favorite
        this.listener = listener
    }

    companion object {
        private val eventName = "user:message:favorite"
        private val tag = Tag.PREFIX + "_" + UserMessageFavoriteEmitter::class.java.simpleName
    }
}
