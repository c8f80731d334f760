/*
 * Binds the socket's "error" event to the shared ErrorEmitterListener. The tag is internal so that
 * this listener logs under this class's name.
 */
package me.sendlike.app.sockets.emitters

import io.socket.emitter.Emitter
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.base.BaseEmitter

class ErrorEmitter : BaseEmitter<Any>(eventName) {
    override var emitterListener: Emitter.Listener?
        get() = ErrorEmitterListener
        set(value) {
            super.emitterListener = value
        }

    companion object {
        private val eventName = "error"
        internal val tag = Tag.PREFIX + "_" + ErrorEmitter::class.java.simpleName
    }
}
