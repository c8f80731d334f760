/*
 * On each "disconnect" event, logs it and posts a new SocketDisconnectEvent on the default
 * EventBus. It ignores any arguments the socket passes.
 */
package me.sendlike.app.sockets.emitters

import android.util.Log
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.events.SocketDisconnectEvent
import org.greenrobot.eventbus.EventBus

object DisconnectEmitterListener : Emitter.Listener {

    override fun call(vararg args: Any?) {
        Log.d(DisconnectEmitter.tag, "getEmitterListener")
        Log.d(DisconnectEmitter.tag, "disconnect")
        EventBus.getDefault().post(SocketDisconnectEvent())
    }
}
