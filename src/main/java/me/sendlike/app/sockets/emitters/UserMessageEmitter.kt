/*
 * Sends a chat message to a channel and listens for messages the server pushes under the same
 * event name. The three shorter argument constructors all delegate to the seven-argument one,
 * filling silent with false and mentions or attachment with null where they are not given.
 * emitterObject turns those fields into the request JSON. The ack hands the server's reply to the
 * DataResponse callback. emitterListener posts each incoming message that parses fully as a
 * SocketUserMessageEvent on the default EventBus.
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
import me.sendlike.app.sockets.models.SocketMessageDataBase
import me.sendlike.app.sockets.models.SocketMessageDataFile
import me.sendlike.app.sockets.models.SocketMessageDataLocation
import me.sendlike.app.sockets.models.SocketMessageDataSticker
import me.sendlike.app.sockets.responses.DataResponse
import me.sendlike.app.sockets.types.MessageType
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UserMessageEmitter : BaseEmitter<Any> {

    companion object {
        private val TAG = Tag.PREFIX + "_" + UserMessageEmitter::class.java.simpleName
        private val EVENT_NAME = "user:message"
    }

    private var cid: String = ""
    private var message: String = ""
    private var silent: Boolean = false
    /**
     * Null or empty mentions are left out of the request.
     */
    private var mentions: Array<String>? = null
    /**
     * The attachment's runtime class chooses the message type and the extra data fields; null
     * means a plain text message.
     */
    private var attachment: SocketMessageDataBase? = null
    private var listener: Callback<DataResponse>? = null

    constructor() : super(EVENT_NAME)

    constructor(
        id: String,
        message: String,
        listener: Callback<DataResponse>,
        errorListener: ErrorListener
    ) : this(id, message, false, null, null, listener, errorListener)

    constructor(
        id: String,
        message: String,
        socketMessageDataBase: SocketMessageDataBase,
        listener: Callback<DataResponse>,
        errorListener: ErrorListener
    ) : this(id, message, false, null, socketMessageDataBase, listener, errorListener)

    constructor(
        id: String,
        message: String,
        silent: Boolean,
        socketMessageDataBase: SocketMessageDataBase,
        listener: Callback<DataResponse>,
        errorListener: ErrorListener
    ) : this(id, message, silent, null, socketMessageDataBase, listener, errorListener)

    constructor(
        id: String,
        message: String,
        silent: Boolean,
        mentions: Array<String>?,
        attachment: SocketMessageDataBase?,
        listener: Callback<DataResponse>,
        errorListener: ErrorListener
    ) : super(EVENT_NAME) {
        this.errorListener = errorListener
        this.cid = id
        this.message = message
        this.silent = silent
        this.mentions = mentions
        this.attachment = attachment
        this.listener = listener
    }

    override var emitterObject: JSONObject?
        get() {
            val emitterObject = super.emitterObject
            try {

                // The message text and any attachment details go into this nested data object,
                // while type, cid, silent and mentions sit at the top level. Example: message
                // "hi", cid "c1", silent false and no mentions or attachment give data {message:
                // "hi"}, with the type from MessageType.TEXT and cid "c1" added to the base
                // object.
                val data = JSONObject()
                data.put("message", message)

                // silent is written only when true, so a false value is left out rather than sent
                // as false.
                if (silent) {
                    emitterObject!!.put("silent", silent)
                }

                if (mentions != null && mentions!!.size > 0) {
                    emitterObject!!.put("mentions", JSONArray(mentions))
                }

                if (attachment != null) {
                    // Only these three subclasses are handled. An attachment of any other type
                    // sets neither a type nor extra data, and the TEXT branch is skipped as well.
                    if (attachment is SocketMessageDataFile) {
                        val file = attachment as SocketMessageDataFile
                        emitterObject!!.put("type", MessageType.FILE.toString())
                        data.put("tag", file.tag)
                        // The file's MIME type goes into data.type, a different key from the
                        // top-level type that marks the message as FILE.
                        data.put("type", file.mimeType)
                    } else if (attachment is SocketMessageDataSticker) {
                        val sticker = attachment as SocketMessageDataSticker
                        emitterObject!!.put("type", MessageType.STICKER.toString())
                        data.put("category", sticker.category)
                        data.put("index", sticker.index)
                    } else if (attachment is SocketMessageDataLocation) {
                        val location = attachment as SocketMessageDataLocation
                        emitterObject!!.put("type", MessageType.LOCATION.toString())
                        data.put("latitude", location.latitude)
                        data.put("longitude", location.longitude)
                        // Accuracy is sent as the constant 0.
                        data.put("accuracy", 0)
                    }
                } else {
                    emitterObject!!.put("type", MessageType.TEXT.toString())
                }

                emitterObject!!.put("cid", cid)
                emitterObject.put("data", data)

                Log.d(TAG, "getEmitterObject")
                Log.d(TAG, emitterObject.toString())
            } catch (e: JSONException) {
                Log.d(TAG, Log.getStackTraceString(e))
                // Any JSONException drops the whole request object, and the getter returns null
                // instead of a partly filled one.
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
                            // optLong gives 0 when idx is missing. Unlike the delete emitter's
                            // ack, this one also needs a parsable channel before calling back, and
                            // it passes on only the channel's id.
                            val index = dataObj.optLong("idx")
                            val responseData = JsonHelper.optString(dataObj, "data")

                            if (listener != null && channel != null) {
                                listener!!.onResponse(DataResponse(response, channel.id, index, responseData))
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

                        if (dataObj != null) {
                            val channel = SocketChannel.getInstance(dataObj, "channel")
                            val message = SocketMessage.getInstance(dataObj)

                            // A pushed message is posted only when the sender, channel and message
                            // all parse; otherwise it is dropped without notice.
                            if (sender != null && channel != null && message != null) {

                                // The message's uid is overwritten with the sender's id, so the
                                // posted message carries the sender's id as its uid.
                                message.uid = sender.id

                                EventBus.getDefault()
                                    .post(SocketUserMessageEvent(channel.id!!, sender, message))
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
