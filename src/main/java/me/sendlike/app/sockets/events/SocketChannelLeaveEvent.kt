/*
 * Passes channelId and sender to SocketBaseChannelBroadcastEvent and stores a SocketChannel that
 * may be null and can be replaced.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelBroadcastEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketUser

class SocketChannelLeaveEvent(
        channelId: String,
        sender: SocketUser,
        var socketChannel: SocketChannel?
) : SocketBaseChannelBroadcastEvent(channelId, sender)
