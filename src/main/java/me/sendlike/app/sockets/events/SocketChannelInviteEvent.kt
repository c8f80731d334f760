/*
 * Keeps only a nullable, mutable SocketChannel itself. The channelId and sender are handed to
 * SocketBaseChannelBroadcastEvent's constructor.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelBroadcastEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketUser

class SocketChannelInviteEvent(
        channelId: String,
        sender: SocketUser,
        var socketChannel: SocketChannel?
) : SocketBaseChannelBroadcastEvent(channelId, sender)
