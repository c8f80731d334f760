/*
 * Carries a mutable Long idx along with the channelId and sender, which go to
 * SocketBaseChannelBroadcastEvent.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelBroadcastEvent
import me.sendlike.app.sockets.models.SocketUser

class SocketUserMessageDeleteEvent(
        channelId: String,
        sender: SocketUser,
        var idx: Long
) : SocketBaseChannelBroadcastEvent(channelId, sender)
