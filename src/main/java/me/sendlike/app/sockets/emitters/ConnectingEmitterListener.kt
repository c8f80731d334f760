/*
 * On each "connecting" event, logs it and posts a new SocketConnectingEvent on the default
 * EventBus. It ignores any arguments the socket passes.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.events.SocketConnectingEvent
import org.greenrobot.eventbus.EventBus

object ConnectingEmitterListener : Emitter.Listener {

    override fun call(vararg args: Any?) {
        Log.d(ConnectingEmitter.tag, "getEmitterListener")
        Log.d(ConnectingEmitter.tag, "connecting")
        EventBus.getDefault().post(SocketConnectingEvent())
    }
}
