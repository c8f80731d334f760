/*
 * Stores a mutable Long idx, while channelId and sender are passed through to
 * SocketBaseChannelBroadcastEvent.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelBroadcastEvent
import me.sendlike.app.sockets.models.SocketUser

class SocketUserMessageReadEvent(
        channelId: String,
        sender: SocketUser,
        var idx: Long
) : SocketBaseChannelBroadcastEvent(channelId, sender)
