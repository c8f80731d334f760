/*
 * Requests the channel list over the "channel:list" socket event and turns the acknowledgement
 * into a ChannelAndUserListResponse for the caller's callback. The ack reads data.channels and
 * builds one SocketChannelAndUser per object entry from its channel, user, latest message, unread
 * count, last-read value and timestamp. It then hands the collected array to the listener.
 * Broadcasts of the event go to the shared ChannelListEmitterListener, which only logs them, and
 * the outgoing payload is the base object unchanged.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.client.Ack
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketChannelAndUser
import me.sendlike.app.sockets.models.SocketMessage
import me.sendlike.app.sockets.models.SocketUser
import me.sendlike.app.sockets.responses.ChannelAndUserListResponse
import me.sendlike.app.json.JsonHelper
import org.json.JSONObject

class ChannelListEmitter() : BaseEmitter<Any>(eventName) {
    private var listener: Callback<ChannelAndUserListResponse>? = null

    constructor(listener: Callback<ChannelAndUserListResponse>, errorListener: ErrorListener) : this() {
        this.errorListener = errorListener
        this.listener = listener
    }

    /**
     * The listener is called only when "data" and "channels" are both present. An empty channels
     * array still yields a response holding an empty array.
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

                val data = json.optJSONObject("data")

                if (data != null) {
                    val channelsJSONArray = data.optJSONArray("channels")

                    if (channelsJSONArray != null) {
                        val array = ArrayList<SocketChannelAndUser>()
                        val len = channelsJSONArray.length()

                        // Entries are parsed one at a time. A non-object entry gives null and is
                        // skipped, and an exception in one entry is swallowed so the rest still
                        // parse. For [obj, "x", obj] the response holds two items.
                        for (index in 0 until len) {
                            try {
                                val currentChannelJsonObject = channelsJSONArray.optJSONObject(index)

                                currentChannelJsonObject?.let {
                                    val timestamp = JsonHelper.optDate(currentChannelJsonObject, "timestamp")
                                    // Missing "unread" and "lastread" both default to 0.
                                    val unreadAmount = currentChannelJsonObject.optInt("unread", 0)
                                    val lastRead = currentChannelJsonObject.optLong("lastread", 0)

                                    val channel = SocketChannel.getInstance(currentChannelJsonObject, "channel")
                                    val user = SocketUser.getInstance(currentChannelJsonObject, "user")
                                    val latestMessage = SocketMessage.getInstance(currentChannelJsonObject, "latest")

                                    array
                                            .add(SocketChannelAndUser(channel, user, latestMessage,
                                                    unreadAmount, lastRead, timestamp))
                                }
                            } catch (ex: Exception) {
                            }
                        }

                        listener?.onResponse(ChannelAndUserListResponse(baseResponse, array.toTypedArray()))
                    }
                }
            }
        }
        set(value) {
            super.ack = value
        }

    override var emitterListener: Emitter.Listener?
        get() = ChannelListEmitterListener
        set(value) {
            super.emitterListener = value
        }

    /**
     * Logs the base payload and returns it as is. It must be non-null, or the !! throws.
     */
    override var emitterObject: JSONObject?
        get() {
            val obj = super.emitterObject
            Log.d(tag, "getEmitterObject")
            Log.d(tag, obj!!.toString())

            return obj
        }
        set(value) {
            super.emitterObject = value
        }

    companion object {
        private val eventName = "channel:list"
        /**
         * Internal so that ChannelListEmitterListener can log under the same tag.
         */
        internal val tag = Tag.PREFIX + "_" + ChannelListEmitter::class.java.simpleName
    }
}
