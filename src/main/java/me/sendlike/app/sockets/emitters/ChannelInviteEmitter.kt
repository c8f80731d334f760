/*
 * Sends "channel:invite" carrying a channel id under "cid" and the invitee ids as a JSON array
 * under "invitees". The ack turns a successful reply into a ChannelIdResponse holding the id of
 * the channel in "data". The emitterListener turns pushed invite events into a
 * SocketChannelInviteEvent on the default EventBus. Both handlers first run the base class's error
 * handling and stop when it reports true.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.client.Ack
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.callbacks.Callback
import me.sendlike.app.sockets.callbacks.ErrorListener
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter
import me.sendlike.app.sockets.events.SocketChannelInviteEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.responses.ChannelIdResponse
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ChannelInviteEmitter : BaseEmitter<Any?> {

  private var channelId: String?
  private var inviteeIds: List<String?>? = null

  private var listener: Callback<ChannelIdResponse>?

  constructor() : super(EVENT_NAME) {
    channelId = ""
    inviteeIds = null
    listener = null
  }

  constructor(
      id: String,
      users: List<String>,
      listener: Callback<ChannelIdResponse>,
      errorListener: ErrorListener) : super(EVENT_NAME) {
    this.errorListener = errorListener
    channelId = id
    this.inviteeIds = users
    this.listener = listener
  }

  override var ack: Ack? set(value) { super.ack = value } get() {
    return object : Ack {
      override fun call(vararg args: Any) {
        // Only the first ack argument is read, and it is cast to JSONObject.
        val response = args[0] as JSONObject

        Log.d(LOG_TAG, "getAck")
        Log.d(LOG_TAG, response.toString())

        val baseResponse = parseBaseResponse(response)
        if (handleErrorResponse(baseResponse, response)) return

        val data = response.optJSONObject("data") ?: return
        val channel = SocketChannel.getInstance(data, "channel")
        // The listener is called only when the reply's data holds a channel that parses. Otherwise
        // the ack ends without a callback.
        if (listener != null && channel != null) {
          listener?.onResponse(ChannelIdResponse(baseResponse, channel.id))
        }
      }
    }
  }

  override var emitterObject: JSONObject? set(value) { super.emitterObject = value } get() {
    val emitterObject = super.emitterObject
    return try {
      emitterObject!!.put("cid", channelId)
      // For users ["a","b"] the payload gets "invitees":["a","b"] beside "cid".
      emitterObject.put("invitees", JSONArray(inviteeIds))

      Log.d(LOG_TAG, "getEmitterObject")
      Log.d(LOG_TAG, emitterObject.toString())

      emitterObject
    } catch (e: JSONException) {
      Log.d(LOG_TAG, Log.getStackTraceString(e))
      // A JSONException is logged, and the getter yields null instead of a payload.
      null
    }
  }

  override var emitterListener: Emitter.Listener? set(value) { super.emitterListener = value } get() {
    return (object : Emitter.Listener {
      override fun call(vararg args: Any) {
        val response = args[0] as JSONObject

        Log.d(LOG_TAG, "getEmitterListener")
        Log.d(LOG_TAG, response.toString())

        val baseResponse = parseBaseResponse(response)
        if (handleErrorResponse(baseResponse, response)) return

        // Pushes without a sender or a channel that parses end here, and no event is posted.
        val sender = parseSender(response) ?: return
        val data = response.optJSONObject("data") ?: return
        val channel = SocketChannel.getInstance(data, "channel") ?: return
        // channel.id is asserted non-null, and the event carries it next to the sender and the
        // full channel.
        EventBus.getDefault().post(SocketChannelInviteEvent(channel.id!!, sender, channel))
      }
    })
  }

  companion object {

    private val LOG_TAG = Tag.PREFIX + "_" + ChannelInviteEmitter::class.java.simpleName
    private val EVENT_NAME = "channel:invite"
  }
}
