/*
 * Adds a mutable isTyping flag to the channelId and sender forwarded to
 * SocketBaseChannelBroadcastEvent.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelBroadcastEvent
import me.sendlike.app.sockets.models.SocketUser

class SocketUserMessageTypingEvent(
        channelId: String,
        sender: SocketUser,
        var isTyping: Boolean
) : SocketBaseChannelBroadcastEvent(channelId, sender)
