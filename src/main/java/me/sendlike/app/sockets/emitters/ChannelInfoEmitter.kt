/*
 * Sends "channel:info" with the channel id under "cid" and turns the acknowledged reply into a
 * ChannelUsersResponse holding the channel and its members. The ack parses "data.channel" and each
 * entry of "data.users" and hands them to the Callback given to the constructor. Pushes for this
 * event are only logged, by a single shared listener object.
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
import me.sendlike.app.sockets.models.SocketUser
import me.sendlike.app.sockets.responses.ChannelUsersResponse
import org.json.JSONException
import org.json.JSONObject

class ChannelInfoEmitter : BaseEmitter<Any?> {

  private var channelId: String?

  private var listener: Callback<ChannelUsersResponse>?

  constructor() : super(EVENT_NAME) {
    // The no-argument form leaves channelId empty and listener null, so replies are parsed but
    // delivered nowhere.
    channelId = ""
    listener = null
  }

  constructor(
      id: String, listener: Callback<ChannelUsersResponse>, errorListener: ErrorListener) : super(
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
        // When handleErrorResponse reports true, no user list is built and the listener is not
        // called.
        if (handleErrorResponse(baseResponse, response)) return

        val data = response.optJSONObject("data") ?: return

        val channel = SocketChannel.getInstance(data, "channel")
        val usersArray = data.optJSONArray("users")

        val users = ArrayList<SocketUser>()
        // Each array element is expected to hold its user under a "user" key.
        // A reply with no users array gives no users.
        for (i in 0 until (usersArray?.length() ?: 0)) {
          val userJson = usersArray.optJSONObject(i)
          // Entries for which SocketUser.getInstance returns null are skipped, so the array passed
          // on can be shorter than the reply's: three entries with one unparsable gives two users.
          val user = SocketUser.getInstance(userJson, "user") ?: continue
          users.add(user)
        }

        // The channel may be null here, and it is passed on as parsed.
        this@ChannelInfoEmitter.listener?.onResponse(
            ChannelUsersResponse(baseResponse, channel, users.toTypedArray()))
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
    return null
  }

  override var emitterListener: Emitter.Listener? set(value) { super.emitterListener = value } get() {
    // Every read returns the same stateless object, unlike the ack, which is built anew each time.
    return LogEmitterListener
  }

  private object LogEmitterListener : Emitter.Listener {
    override fun call(vararg args: Any) {
      val response = args[0] as JSONObject

      Log.d(LOG_TAG, "getEmitterListener")
      Log.d(LOG_TAG, response.toString())
    }
  }

  companion object {

    private val LOG_TAG = Tag.PREFIX + "_" + ChannelInfoEmitter::class.java.simpleName
    private val EVENT_NAME = "channel:info"
  }
}
