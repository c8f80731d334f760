/*
 * Wraps one nullable SocketMessage. The channelId and sender are not kept here but are forwarded
 * to SocketBaseChannelBroadcastEvent.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelBroadcastEvent
import me.sendlike.app.sockets.models.SocketMessage
import me.sendlike.app.sockets.models.SocketUser

class SocketUserMessageEvent(
        channelId: String,
        sender: SocketUser,
        var socketMessage: SocketMessage?
) : SocketBaseChannelBroadcastEvent(channelId, sender)
