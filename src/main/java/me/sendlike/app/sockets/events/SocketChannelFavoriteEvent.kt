/*
 * Adds a nullable SocketChannel and an isFavorite flag, both mutable, to the channelId and sender
 * that are passed to SocketBaseChannelBroadcastEvent.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelBroadcastEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketUser

class SocketChannelFavoriteEvent(
        channelId: String,
        sender: SocketUser,
        var socketChannel: SocketChannel?,
        var isFavorite: Boolean
) : SocketBaseChannelBroadcastEvent(channelId, sender)
