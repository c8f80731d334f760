/*
 * Turns a socket error whose JSON payload carries the invalid-token code into a
 * SocketInvalidTokenEvent on the default EventBus. Every other error is only logged.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.emitter.Emitter
import me.sendlike.app.apis.consts.Code
import me.sendlike.app.sockets.events.SocketInvalidTokenEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object ErrorEmitterListener : Emitter.Listener {

    override fun call(vararg args: Any?) {
        // The string form of the first argument is what gets parsed. With no arguments the string
        // is empty, which skips parsing.
        val error = if (args.isNotEmpty()) args[0].toString() else ""
        Log.d(ErrorEmitter.tag, "getEmitterListener")
        Log.d(ErrorEmitter.tag, error)

        if (error.isNotEmpty()) {
            try {
                // A missing "code" reads as 0. Text that is not a JSON object throws, and the
                // catch ignores it.
                val code = JSONObject(error).optInt("code")

                if (code == Code.INVALID_TOKEN) {
                    EventBus.getDefault().post(SocketInvalidTokenEvent())
                }
            } catch (ex: Exception) {
            }

        }
    }
}
