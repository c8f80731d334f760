/*
 * Holds a nullable SocketChannel, a Long idx and an isFavorite flag, all mutable. The channelId
 * and sender go to SocketBaseChannelBroadcastEvent.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelBroadcastEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketUser

class SocketUserMessageFavoriteEvent(
        channelId: String,
        sender: SocketUser,
        var socketChannel: SocketChannel?,
        var idx: Long,
        var isFavorite: Boolean
) : SocketBaseChannelBroadcastEvent(channelId, sender)
