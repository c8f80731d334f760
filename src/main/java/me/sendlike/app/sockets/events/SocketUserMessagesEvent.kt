/*
 * Has no sender, and only channelId reaches SocketBaseChannelEvent. It carries a nullable
 * SocketMessage array, a nullable SortType and an Int weight.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelEvent
import me.sendlike.app.sockets.models.SocketMessage
import me.sendlike.app.sockets.types.SortType

class SocketUserMessagesEvent(
        channelId: String,
        var socketMessages: Array<SocketMessage>?,
        var messageListDirection: SortType?,
        var weight: Int
) : SocketBaseChannelEvent(channelId)
