/*
 * Forwards channelId and sender to SocketBaseChannelBroadcastEvent and keeps a mutable
 * SocketChannel that callers may leave null.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelBroadcastEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketUser

class SocketChannelJoinEvent(
        channelId: String,
        sender: SocketUser,
        var socketChannel: SocketChannel?
) : SocketBaseChannelBroadcastEvent(channelId, sender)
