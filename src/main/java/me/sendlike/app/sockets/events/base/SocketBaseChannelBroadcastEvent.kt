/*
 * Channel-scoped event that also names its sender: channelId is passed to SocketBaseChannelEvent
 * as cid, and sender fulfils Senderable.
 */
package me.sendlike.app.sockets.events.base

import me.sendlike.app.sockets.interfaces.Senderable
import me.sendlike.app.sockets.models.SocketUser

open class SocketBaseChannelBroadcastEvent(
    channelId: String,
    override var sender: SocketUser
) : SocketBaseChannelEvent(channelId), Senderable
