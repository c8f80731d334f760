/*
 * Handles the "channel:leave" socket event in both directions. It sends a payload carrying the
 * channel id under "cid" and turns the server's acknowledgement into a MessageIdResponse for the
 * caller's callback. A broadcast of the same event is parsed into a SocketChannel and its sender,
 * then posted on the default EventBus as a SocketChannelLeaveEvent. Both handlers first run the
 * reply through parseBaseResponse and handleErrorResponse, and they stop when the latter returns
 * true. With the no-arg constructor the listener stays null, so the ack result reaches no one.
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
import me.sendlike.app.sockets.responses.MessageIdResponse
import me.sendlike.app.json.JsonHelper
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class ChannelLeaveEmitter() : BaseEmitter<Any>(eventName) {
    /**
     * Sent as "cid" by emitterObject. Only the secondary constructor sets it.
     */
    private var channelId: String = ""
    private var listener: Callback<MessageIdResponse>? = null

    constructor(id: String, listener: Callback<MessageIdResponse>, errorListener: ErrorListener) : this() {
        this.errorListener = errorListener
        this.channelId = id
        this.listener = listener
    }

    /**
     * Each read builds a fresh Ack. An assigned value is handed to the base class property.
     */
    override var ack: Ack?
        get() = object : Ack {
            override fun call(vararg args: Any?) {
                val json = args[0] as JSONObject
                Log.d(tag, "getAck")
                Log.d(tag, json.toString())
                val baseResponse = parseBaseResponse(json)

                if (handleErrorResponse(baseResponse, json)) {
                    return
                }

                // The reply's "cid" is passed on as the response id. org.json's optString yields an
                // empty string when the key is absent.
                val cid = json.optString("cid")

                listener?.onResponse(MessageIdResponse(baseResponse, cid))
            }
        }
        set(value) {
            super.ack = value
        }

    /**
     * Each read builds a fresh listener for server broadcasts of this event.
     */
    override var emitterListener: Emitter.Listener?
        get() = object : Emitter.Listener {
            override fun call(vararg args: Any?) {
                val json = args[0] as JSONObject
                Log.d(tag, "getEmitterListener")
                Log.d(tag, json.toString())
                val baseResponse = parseBaseResponse(json)

                if (handleErrorResponse(baseResponse, json)) {
                    return
                }

                val user = parseSender(json)

                // Any exception thrown while parsing is swallowed, so a malformed broadcast posts
                // nothing.
                try {
                    val data = json.optJSONObject("data")

                    if (data != null) {
                        val channelJSONObject = data.optJSONObject("channel")

                        if (channelJSONObject != null) {
                            val channel = SocketChannel.getInstance(channelJSONObject)
                            val owner = JsonHelper.optString(channelJSONObject, "owner")
                            val ownerChanged = JsonHelper.optBoolean(data, "owner_changed")

                            if (channel != null) {
                                // If parseSender returned null or the channel has no id, the !!
                                // throws and the catch below drops the event.
                                EventBus
                                        .getDefault()
                                        .post(SocketChannelLeaveEvent(channel.id!!, user!!, channel))
                            }
                        }
                    }
                } catch (ex: Exception) {
                }
            }
        }
        set(value) {
            super.emitterListener = value
        }

    /**
     * Each read takes the base payload, sets "cid" on it in place and returns it. org.json's put
     * replaces an existing key, so repeated reads do not stack values. The base object must be
     * non-null, since only JSONException is caught here; that case returns null.
     */
    override var emitterObject: JSONObject?
        get() {
            val obj = super.emitterObject

            try {
                obj!!.put("cid", channelId)
                Log.d(tag, "getEmitterObject")
                Log.d(tag, obj.toString())

                return obj
            } catch (ex: JSONException) {
                Log.d(tag, Log.getStackTraceString(ex))
            }

            return null
        }
        set(value) {
            super.emitterObject = value
        }

    companion object {
        /**
         * Passed to BaseEmitter's constructor as the socket event name.
         */
        private val eventName = "channel:leave"
        private val tag = Tag.PREFIX + "_" + ChannelLeaveEmitter::class.java.simpleName
    }
}
