/*
 * Holds a nullable array of SocketMessageStatus, so null and an empty array are separate states.
 * The channelId and sender go to SocketBaseChannelBroadcastEvent.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelBroadcastEvent
import me.sendlike.app.sockets.models.SocketMessageStatus
import me.sendlike.app.sockets.models.SocketUser

class SocketUserMessageDeliveredEvent(
        channelId: String,
        sender: SocketUser,
        var socketMessageStatuses: Array<SocketMessageStatus>?
) : SocketBaseChannelBroadcastEvent(channelId, sender)
