/*
 * Binds the socket's "connect" event to the shared ConnectEmitterListener. The tag is internal so
 * that this listener logs under this class's name.
 */
package me.sendlike.app.sockets.emitters

import io.socket.emitter.Emitter
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter

class ConnectEmitter : BaseEmitter<Any>(eventName) {
    override var emitterListener: Emitter.Listener?
        get() = ConnectEmitterListener
        set(value) {
            super.emitterListener = value
        }

    companion object {
        private val eventName = "connect"
        internal val tag = Tag.PREFIX + "_" + ConnectEmitter::class.java.simpleName
    }
}
