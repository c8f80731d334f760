/*
 * Holds a SocketChannel that may be null and can be replaced later. The channelId and sender are
 * forwarded unchanged to SocketBaseChannelBroadcastEvent.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelBroadcastEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketUser

class SocketChannelDescriptionEvent(
        channelId: String,
        sender: SocketUser,
        var socketChannel: SocketChannel?
) : SocketBaseChannelBroadcastEvent(channelId, sender)
