/*
 * On each "connect" event, logs it and posts a new SocketConnectEvent on the default EventBus. It
 * ignores any arguments the socket passes.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.events.SocketConnectEvent
import org.greenrobot.eventbus.EventBus

object ConnectEmitterListener : Emitter.Listener {

    override fun call(vararg args: Any?) {
        Log.d(ConnectEmitter.tag, "getEmitterListener")
        Log.d(ConnectEmitter.tag, "connect")
        EventBus.getDefault().post(SocketConnectEvent())
    }
}
