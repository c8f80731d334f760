/*
 * Requests a page of a channel's messages over a socket event and turns the acknowledgement into a
 * ChannelMessagesResponse for the caller. The constructors store the request parameters. The
 * emitterObject getter writes them on top of the base payload. The ack getter parses the server's
 * reply and passes it to the stored Callback, while errors in the reply go to the ErrorListener
 * through the base class instead. Each read of ack or emitterListener builds a new handler object,
 * and the listener only logs what it receives.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.client.Ack
import io.socket.emitter.Emitter.Listener
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketMessage
import me.sendlike.app.sockets.responses.ChannelMessagesResponse
import me.sendlike.app.sockets.types.MessageType
import me.sendlike.app.sockets.types.SortType
import org.json.JSONException
import org.json.JSONObject

class MessageListEmitter: BaseEmitter<Any> {

    private var channelId: String = ""
    /**
     * Left null by the no-argument constructor; the shorter full constructor sets NONE, which
     * keeps the type key out of the request.
     */
    private var messageType: MessageType? = null
    /**
     * Sent unchanged as idx in the payload, next to count and sort.
     */
    private var index: Long = 0
    private var count: Int = 0
    private var sortType: SortType? = null
    private var listener: Callback<ChannelMessagesResponse>? = null
    /**
     * Returns a new logging-only listener on every read; a value assigned through the setter is
     * stored in the base field, but this getter does not return it.
     */
    override var emitterListener: Listener?
        get() {

            return object : Listener {
                override fun call(vararg args: Any) {
                    val json = args[0] as JSONObject
                    Log.d(TAG, "getEmitterListener")
                    Log.d(TAG, json.toString())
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
                    // Expects the first acknowledgement argument to be a JSONObject; any other
                    // type makes the cast throw.
                    val json = args[0] as JSONObject
                    Log.d(TAG, "getAck")
                    Log.d(TAG, json.toString())

                    val baseResponse = parseBaseResponse(json)

                    // An error object in the reply goes to the ErrorListener and ends handling, so
                    // the success callback never fires for that reply.
                    if (handleErrorResponse(baseResponse, json)) {
                        return
                    }

                    val dataObj = json.optJSONObject("data")

                    if (dataObj != null) {
                        // optLong gives 0 when max is missing or not numeric.
                        val max = dataObj.optLong("max")
                        val channel = SocketChannel.getInstance(dataObj, "channel")

                        // Without a parsable channel the reply is dropped with no call to either
                        // listener.
                        if (channel != null) {
                            val messages: MutableList<SocketMessage> = ArrayList()
                            val messagesArray = dataObj.optJSONArray("messages")
                            if (messagesArray != null) {
                                // Entries that are not objects, or that SocketMessage.getInstance
                                // rejects, are skipped, so the array passed on can be shorter than
                                // the JSON array; e.g. three entries with one malformed give two
                                // messages.
                                for (i in 0 until messagesArray.length()) {
                                    val msgObj = messagesArray.optJSONObject(i)
                                    if (msgObj != null) {
                                        val item = SocketMessage.getInstance(msgObj)
                                        if (item != null) {
                                            messages.add(item)
                                        }
                                    }
                                }
                                // The callback fires only when the messages array exists; an empty
                                // array still gives a response with zero messages, but a missing
                                // array gives no callback.
                                if (listener != null) {
                                    listener!!.onResponse(
                                        ChannelMessagesResponse(
                                            baseResponse,
                                            channel,
                                            messages.toTypedArray(),
                                            max
                                        )
                                    )
                                }
                            }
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
            // The base getter returns a fresh object holding only the reply id, so repeated reads
            // never build up keys from earlier calls.
            val obj: JSONObject = super.emitterObject!!

            try {
                obj.put("cid", channelId)
                // Compares by identity against the NONE enum constant; when the type is NONE, the
                // type key is left out.
                if (messageType !== MessageType.NONE) {
                    obj.put("type", messageType.toString())
                }
                obj.put("idx", index)
                obj.put("count", count)
                obj.put("sort", sortType.toString())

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
     * Delegates with MessageType.NONE, so requests made through this constructor carry no type
     * key.
     */
    constructor(
        id: String,
        index: Long,
        count: Int,
        sortType: SortType,
        listener: Callback<ChannelMessagesResponse>,
        errorListener: ErrorListener
    ) : this(
        id,
        MessageType.NONE,
        index,
        count,
        sortType,
        listener,
        errorListener
    )

    constructor(
        id: String,
        messageType: MessageType,
        index: Long,
        count: Int,
        sortType: SortType,
        listener: Callback<ChannelMessagesResponse>,
        errorListener: ErrorListener
    ) : super(EVENT_NAME, 0) {
        this.errorListener = errorListener
        channelId = id
        this.messageType = messageType
        this.index = index
        this.count = count
        this.sortType = sortType
        this.listener = listener
    }

    companion object {
        private const val EVENT_NAME = "user:message:list"
        private val TAG = Tag.PREFIX + "_" + MessageListEmitter::class.java.simpleName
    }
}
