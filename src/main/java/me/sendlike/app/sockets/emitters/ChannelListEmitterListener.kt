/*
 * Logs each "channel:list" broadcast under ChannelListEmitter's tag and does nothing else. The
 * first argument must be a JSONObject, or the cast throws.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.emitter.Emitter
import org.json.JSONObject

object ChannelListEmitterListener : Emitter.Listener {

    override fun call(vararg args: Any?) {
        val json = args[0] as JSONObject
        Log.d(ChannelListEmitter.tag, "getEmitterListener")
        Log.d(ChannelListEmitter.tag, json.toString())
    }
}
