/*
 * Keeps a mutable Long idx and forwards channelId and sender to SocketBaseChannelBroadcastEvent's
 * constructor.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelBroadcastEvent
import me.sendlike.app.sockets.models.SocketUser

class SocketUserMessageExtensionEvent(
        channelId: String,
        sender: SocketUser,
        var idx: Long
) : SocketBaseChannelBroadcastEvent(channelId, sender)
