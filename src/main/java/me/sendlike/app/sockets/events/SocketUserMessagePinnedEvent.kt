/*
 * Holds a nullable SocketChannel, a Long idx and an isPinned flag, all vars. The channelId and
 * sender go to SocketBaseChannelBroadcastEvent.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelBroadcastEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketUser

class SocketUserMessagePinnedEvent(
        channelId: String,
        sender: SocketUser,
        var socketChannel: SocketChannel?,
        var idx: Long,
        var isPinned: Boolean
) : SocketBaseChannelBroadcastEvent(channelId, sender)
