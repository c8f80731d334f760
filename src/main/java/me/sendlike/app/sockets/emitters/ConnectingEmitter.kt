/*
 * Binds the socket's "connecting" event to the shared ConnectingEmitterListener. The tag is
 * internal so that this listener logs under this class's name.
 */
package me.sendlike.app.sockets.emitters

import io.socket.emitter.Emitter
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter

class ConnectingEmitter : BaseEmitter<Any>(eventName) {

    override var emitterListener: Emitter.Listener?
        get() = ConnectingEmitterListener
        set(value) {
            super.emitterListener = value
        }

    companion object {
        private val eventName = "connecting"
        internal val tag = Tag.PREFIX + "_" + ConnectingEmitter::class.java.simpleName
    }
}
