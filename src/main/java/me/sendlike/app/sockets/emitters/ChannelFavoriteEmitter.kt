/*
 * Builds the payload for the "channel:favorite" socket event and turns the server's replies into
 * app objects. The emitterObject getter writes the channel id under "cid" and the flag as 1 or 0
 * into the object the base class holds. The ack parses the reply's "data" into a channel and a
 * favorite flag for the caller's Callback. The emitterListener handles pushed events and reposts
 * them on the default EventBus. The ack and listener getters build a new handler on every read,
 * while assignments are handed to the base class.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.client.Ack
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketChannelFavoriteEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.responses.FavoriteChannelResponse
import me.sendlike.app.json.JsonHelper
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class ChannelFavoriteEmitter : BaseEmitter<Any?> {
  private var channelId: String?
  private var favorite: Boolean = false

  private var listener: Callback<FavoriteChannelResponse>?

  constructor() : super(EVENT_NAME) {
    // With this constructor channelId is empty and listener is null, so the ack still parses
    // replies but calls nobody.
    channelId = ""
    listener = null
  }

  constructor(
      id: String,
      favorite: Boolean,
      listener: Callback<FavoriteChannelResponse>,
      errorListener: ErrorListener) : super(EVENT_NAME) {
    this.errorListener = errorListener
    channelId = id
    this.favorite = favorite
    this.listener = listener
  }

  override var ack: Ack? set(value) { super.ack = value } get() {
    return object : Ack {
      override fun call(vararg args: Any) {
        // Only the first argument is read, and it must be a JSONObject or the cast throws.
        val response = args[0] as JSONObject

        Log.d(LOG_TAG, "getAck")
        Log.d(LOG_TAG, response.toString())

        val baseResponse = parseBaseResponse(response)
        if (handleErrorResponse(baseResponse, response)) return

        // A reply without a "data" object ends here silently, and the listener is not called.
        val data = response.optJSONObject("data") ?: return
        val channel = SocketChannel.getInstance(data, "channel")
        val favorite = JsonHelper.optBoolean(data, "favorite", false)
        this@ChannelFavoriteEmitter.listener?.onResponse(
            FavoriteChannelResponse(baseResponse, channel, favorite))
      }
    }
  }

  override var emitterObject: JSONObject? set(value) { super.emitterObject = value } get() {
    val emitterObject = super.emitterObject
    try {
      emitterObject!!.put("cid", channelId)
      // The flag is sent as a number: favorite=true gives "favorite":1 and false gives 0.
      emitterObject.put("favorite", if (favorite) 1 else 0)

      Log.d(LOG_TAG, "getEmitterObject")
      Log.d(LOG_TAG, emitterObject.toString())

      return emitterObject
    } catch (e: JSONException) {
      Log.d(LOG_TAG, Log.getStackTraceString(e))
    }
    // Reached only after a JSONException, which is logged rather than rethrown.
    return null
  }

  override var emitterListener: Emitter.Listener? set(value) { super.emitterListener = value } get() {
    return object : Emitter.Listener {
      override fun call(vararg args: Any) {
        val response = args[0] as JSONObject

        Log.d(LOG_TAG, "getEmitterListener")
        Log.d(LOG_TAG, response.toString())

        val baseResponse = parseBaseResponse(response)
        if (handleErrorResponse(baseResponse, response)) return

        val sender = parseSender(response)

        val data = response.optJSONObject("data") ?: return
        val favorite = JsonHelper.optBoolean(data, "favorite", false)
        val channel = SocketChannel.getInstance(data, "channel")
        // Both the sender and the channel must parse before an event is posted. A missing favorite
        // key falls back to the false passed in above.
        if (sender == null || channel == null) return

        EventBus.getDefault().post(SocketChannelFavoriteEvent(channel.id!!, sender, channel, favorite))
      }
    }
  }

  companion object {
    private val LOG_TAG = Tag.PREFIX + "_" + ChannelFavoriteEmitter::class.java.simpleName
    private val EVENT_NAME = "channel:favorite"
  }
}
