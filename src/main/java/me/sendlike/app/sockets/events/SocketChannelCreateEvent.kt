/*
 * Carries a nullable, reassignable SocketChannel. The channelId and sender are not stored here;
 * they go straight to the SocketBaseChannelBroadcastEvent constructor.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelBroadcastEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketUser

class SocketChannelCreateEvent(
        channelId: String,
        sender: SocketUser,
        var socketChannel: SocketChannel?
) : SocketBaseChannelBroadcastEvent(channelId, sender)
