/*
 * Thin layer over a Socket.IO client socket that attaches the app's event handlers and logs
 * outgoing events. bindBroadcastEmitters registers each Emitterable's listener under its event
 * name and returns the wrapper, so connect can be chained after it. emit sends either raw
 * arguments or an Emitterable's object with its optional ack. Each Emitterable pairs an event name
 * with a listener for incoming events or an object for outgoing ones.
 */
package me.sendlike.app.sockets.client

import android.util.Log
import io.socket.client.Ack
import io.socket.client.Socket
import io.socket.emitter.Emitter
import me.sendlike.app.sockets.consts.Tag
import me.sendlike.app.sockets.emitters.ChannelBanEmitter
import me.sendlike.app.sockets.emitters.ChannelCreateEmitter
import me.sendlike.app.sockets.emitters.ChannelDescriptionEmitter
import me.sendlike.app.sockets.emitters.ChannelFavoriteEmitter
import me.sendlike.app.sockets.emitters.ChannelInviteEmitter
import me.sendlike.app.sockets.emitters.ChannelJoinEmitter
import me.sendlike.app.sockets.emitters.ChannelLeaveEmitter
import me.sendlike.app.sockets.emitters.ConnectEmitter
import me.sendlike.app.sockets.emitters.ConnectingEmitter
import me.sendlike.app.sockets.emitters.DisconnectEmitter
import me.sendlike.app.sockets.emitters.ErrorEmitter
import me.sendlike.app.sockets.emitters.MessageReadEmitter
import me.sendlike.app.sockets.emitters.UserChangeEmitter
import me.sendlike.app.sockets.emitters.UserConnectEmitter
import me.sendlike.app.sockets.emitters.UserContactAddEmitter
import me.sendlike.app.sockets.emitters.UserContactDeleteEmitter
import me.sendlike.app.sockets.emitters.UserDeletedEmitter
import me.sendlike.app.sockets.emitters.UserDisconnectEmitter
import me.sendlike.app.sockets.emitters.UserMessageDeleteEmitter
import me.sendlike.app.sockets.emitters.UserMessageDeliveredEmitter
import me.sendlike.app.sockets.emitters.UserMessageEditEmitter
import me.sendlike.app.sockets.emitters.UserMessageEmitter
import me.sendlike.app.sockets.emitters.UserMessageExtensionEmitter
import me.sendlike.app.sockets.emitters.UserMessageFavoriteEmitter
import me.sendlike.app.sockets.emitters.UserMessageReadAllEmitter
import me.sendlike.app.sockets.emitters.UserPresenceEmitter
import me.sendlike.app.sockets.emitters.UserProfileEmitter
import me.sendlike.app.sockets.emitters.UserTokenRenewEmitter
import me.sendlike.app.sockets.emitters.UserTypingEmitter
import me.sendlike.app.sockets.interfaces.Emitterable

/**
 * Every method forwards to the wrapped socket, so connection state and listeners live there.
 */
class SocketWrapper(private val socket: Socket) {

    /* companion object */
    companion object {
        private val logTag: String = Tag.PREFIX + "_" + SocketWrapper::class.java.simpleName
    }

    /**
     * Builds one fresh instance of each handler in a fixed order: connection lifecycle first, then
     * channel events, then user and message events. A server event whose emitter is not added here
     * gets no listener from bindBroadcastEmitters.
     */
    private fun createEmitters(): List<Emitterable> {
        val emitters = ArrayList<Emitterable>()
        emitters.add(ConnectEmitter())
        emitters.add(ConnectingEmitter())
        emitters.add(DisconnectEmitter())
        emitters.add(ErrorEmitter())

        emitters.add(ChannelDescriptionEmitter())
        emitters.add(ChannelFavoriteEmitter())
        emitters.add(ChannelCreateEmitter())
        emitters.add(ChannelInviteEmitter())
        emitters.add(ChannelJoinEmitter())
        emitters.add(ChannelLeaveEmitter())
        emitters.add(ChannelBanEmitter())

        emitters.add(UserTypingEmitter())
        emitters.add(UserMessageEmitter())
        emitters.add(UserMessageExtensionEmitter())
        emitters.add(MessageReadEmitter())
        emitters.add(UserMessageReadAllEmitter())
        emitters.add(UserMessageDeliveredEmitter())
        emitters.add(UserMessageEditEmitter())
        emitters.add(UserMessageDeleteEmitter())
        emitters.add(UserMessageFavoriteEmitter())
        emitters.add(UserChangeEmitter())
        emitters.add(UserProfileEmitter())
        emitters.add(UserPresenceEmitter())
        emitters.add(UserConnectEmitter())
        emitters.add(UserDisconnectEmitter())
        emitters.add(UserDeletedEmitter())
        emitters.add(UserTokenRenewEmitter())
        emitters.add(UserContactAddEmitter())
        emitters.add(UserContactDeleteEmitter())
        return emitters
    }

    /**
     * Each call creates new emitters and adds their listeners again, so calling it twice attaches
     * two listeners per event. The non-null assertion throws if any emitter has no listener.
     */
    fun bindBroadcastEmitters(): SocketWrapper {
        val emitters = createEmitters()
        for (emitterable in emitters) {
            // Bind with interface context as event receiver
            on(emitterable.event, emitterable.emitterListener!!)
        }
        return this
    }

    /**
     * Skips connect when the socket is already connected and returns the socket in both cases.
     */
    fun connect(): Socket {
        return if (socket.connected()) socket else socket.connect()
    }

    fun disconnect(): Socket {
        return socket.disconnect()
    }

    /**
     * Logs the event and the args' toString output, then picks the overload with or without an
     * acknowledgement, so a null ack is never passed on.
     */
    fun emit(event: String, args: Any, ack: Ack?): Emitter {
        Log.d(logTag, "emit: " + event + "," + args.toString())
        return if (ack == null) socket.emit(event, args) else socket.emit(event, args, ack)
    }

    /**
     * The assertion throws when emitterObject is null, so only emitters that carry an outgoing
     * object belong here.
     */
    fun emit(emitter: Emitterable): Emitter {
        return emit(emitter.event, emitter.emitterObject!!, emitter.ack)
    }

    fun isConnected(): Boolean {
        return socket.connected()
    }

    /**
     * Adds a listener without removing earlier ones for the same event.
     */
    fun on(event: String, fn: Emitter.Listener): Emitter {
        return socket.on(event, fn)
    }

}
