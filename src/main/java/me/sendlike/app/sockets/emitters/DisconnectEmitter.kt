/*
 * Binds the socket's "disconnect" event to the shared DisconnectEmitterListener. The tag is
 * internal so that this listener logs under this class's name.
 */
package me.sendlike.app.sockets.emitters

import io.socket.emitter.Emitter
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter

class DisconnectEmitter : BaseEmitter<Any>(eventName) {
    override var emitterListener: Emitter.Listener?
        get() = DisconnectEmitterListener
        set(value) {
            super.emitterListener = value
        }

    companion object {
        private val eventName = "disconnect"
        internal val tag = Tag.PREFIX + "_" + DisconnectEmitter::class.java.simpleName
    }
}
