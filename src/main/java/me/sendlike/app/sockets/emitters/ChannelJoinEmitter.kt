/*
 * Sends "channel:join" with the channel id under "cid". The ack hands the caller a UserIdResponse
 * built from the base response and the id of the channel found in the reply's "data". The
 * emitterListener turns pushed join events into a SocketChannelJoinEvent on the default EventBus.
 * The ack and listener getters build a new handler on every read, and setters pass values to the
 * base class.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.client.Ack
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketChannelJoinEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.responses.UserIdResponse
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class ChannelJoinEmitter : BaseEmitter<Any?> {

  private var channelId: String?

  private var listener: Callback<UserIdResponse>? = null

  constructor() : super(EVENT_NAME) {
    // Used without arguments, channelId is empty and listener is null, so the ack calls nobody.
    channelId = ""
    listener = null
  }

  constructor(
      id: String, listener: Callback<UserIdResponse>, errorListener: ErrorListener) : super(
      EVENT_NAME) {
    this.errorListener = errorListener
    channelId = id
    this.listener = listener
  }

  override var ack: Ack? set(value) { super.ack = value } get() {
    return object : Ack {
      override fun call(vararg args: Any) {
        val response = args[0] as JSONObject

        Log.d(LOG_TAG, "getAck")
        Log.d(LOG_TAG, response.toString())

        val baseResponse = parseBaseResponse(response)
        if (handleErrorResponse(baseResponse, response)) return

        val data = response.optJSONObject("data") ?: return
        val channel = SocketChannel.getInstance(data, "channel")
        // UserIdResponse is filled with the channel's id. The listener is called only when data
        // holds a parsed channel.
        if (listener != null && channel != null) {
          listener?.onResponse(UserIdResponse(baseResponse, channel.id))
        }
      }
    }
  }

  override var emitterObject: JSONObject? set(value) { super.emitterObject = value } get() {
    val emitterObject = super.emitterObject
    try {
      emitterObject!!.put("cid", channelId)

      Log.d(LOG_TAG, "getEmitterObject")
      Log.d(LOG_TAG, emitterObject.toString())

      return emitterObject
    } catch (e: JSONException) {
      Log.d(LOG_TAG, Log.getStackTraceString(e))
    }
    // Reached only when put throws a JSONException, which is logged.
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

        // The sender is not checked here, and the event below asserts it non-null.
        val sender = parseSender(response)

        val data = response.optJSONObject("data") ?: return
        // A reply without data, or without a channel that parses, ends here with no event.
        val channel = SocketChannel.getInstance(data, "channel") ?: return
        EventBus.getDefault().post(SocketChannelJoinEvent(channel.id!!, sender!!, channel))
      }
    }
  }

  companion object {
    private val LOG_TAG = Tag.PREFIX + "_" + ChannelJoinEmitter::class.java.simpleName
    private val EVENT_NAME = "channel:join"
  }
}
