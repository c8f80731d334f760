/*
 * Handles the socket event that marks all of a user's messages as read. The two-argument
 * constructor stores the callbacks. ack parses the server's reply into a ChannelListResponse for
 * the callback, and emitterListener turns pushed messages into a SocketUserMessageReadAllEvent on
 * the default EventBus. Both handlers read a "channels" array under "data", building one
 * SocketChannel per entry and skipping entries that are not objects or that fail to parse. No
 * emitterObject override is declared, so the payload comes from BaseEmitter unchanged.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.client.Ack
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketUserMessageReadAllEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.responses.ChannelListResponse
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UserMessageReadAllEmitter : BaseEmitter<Any> {
    /**
     * Null when built with the no-argument constructor; replies are then parsed and dropped.
     */
    private var listener: Callback<ChannelListResponse>? = null

    constructor() : super(UserMessageReadAllEmitter.eventName)

    constructor(listener: Callback<ChannelListResponse>, errorListener: ErrorListener) : super(UserMessageReadAllEmitter.eventName) {
        this.errorListener = errorListener
        this.listener = listener
    }

    override var ack: Ack?
        get() {
            return object : Ack {
                override fun call(vararg args: Any?) {
                    val json = args[0] as JSONObject
                    Log.d(TAG, "getAck")
                    Log.d(TAG, json.toString())

                    val baseResponse = parseBaseResponse(json)
                    if (!handleErrorResponse(baseResponse, json)) {
                        val dataObj = json.optJSONObject("data")
                        if (dataObj != null) {
                            // When "channels" is missing or not an array, the reply ends with no
                            // callback at all.
                            val channelsArray = dataObj.optJSONArray("channels")
                            if (channelsArray != null) {
                                val channelList = ArrayList<SocketChannel>()
                                val count = channelsArray.length()
                                for (i in 0 until count) {
                                    try {
                                        // optJSONObject returns null for entries that are not
                                        // objects, so those are skipped without reaching the
                                        // catch.
                                        val channelObj = channelsArray.optJSONObject(i)
                                        if (channelObj != null) {
                                            val channel = SocketChannel.getInstance(channelObj)
                                            // A null from getInstance makes the forced access
                                            // throw; the catch below swallows it, so that entry is
                                            // dropped. For example, with three entries where the
                                            // second fails, the list holds two channels.
                                            channelList.add(channel!!)
                                        }
                                    } catch (e: Exception) {
                                        // channels that fail to parse are skipped
                                    }

                                }
                                if (listener != null) {
                                    // The callback is called even when every entry was skipped, in
                                    // which case it gets an empty array.
                                    listener!!.onResponse(ChannelListResponse(baseResponse, channelList.toTypedArray()))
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

    override var emitterListener: Emitter.Listener?
        get() {
            return object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    val json = args[0] as JSONObject
                    Log.d(TAG, "getEmitterListener")
                    Log.d(TAG, json.toString())

                    val baseResponse = parseBaseResponse(json)
                    if (!handleErrorResponse(baseResponse, json)) {
                        val sender = parseSender(json)
                        val dataObj = json.optJSONObject("data")
                        // Unlike ack, a pushed message needs a parsed sender as well as "data"
                        // before anything is built.
                        if (sender != null && dataObj != null) {
                            val channelsArray = dataObj.optJSONArray("channels")
                            if (channelsArray != null) {
                                val list = ArrayList<SocketChannel>()
                                val count = channelsArray.length()
                                for (i in 0 until count) {
                                    try {
                                        val channelObj = channelsArray.optJSONObject(i)
                                        if (channelObj != null) {
                                            val channel = SocketChannel.getInstance(channelObj)
                                            list.add(channel!!)
                                        }
                                    } catch (e: Exception) {
                                        // channels that fail to parse are skipped
                                    }

                                }
                                // An empty list posts no event; here the push handler differs from
                                // ack, which still reports an empty result.
                                if (list.size > 0) {
                                    EventBus.getDefault().post(SocketUserMessageReadAllEvent(sender, list.toTypedArray()))
                                }
                            }
                        }
                    }
                }
            }
        }
        set(value) {
            super.emitterListener = value
        }

    companion object {
        private val eventName = "user:message:read:all"
        private val TAG = Tag.PREFIX + "_" + UserMessageReadAllEmitter::class.java.simpleName
    }

}
