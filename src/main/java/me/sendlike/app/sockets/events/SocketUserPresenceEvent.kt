/*
 * Carries nullable StatusType and DeviceType values plus an isLogin flag, all mutable. Only the
 * sender goes to SocketBaseBroadcastEvent.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseBroadcastEvent
import me.sendlike.app.sockets.models.SocketUser
import me.sendlike.app.sockets.types.DeviceType
import me.sendlike.app.sockets.types.StatusType

class SocketUserPresenceEvent(
        sender: SocketUser,
        var statusType: StatusType?,
        var deviceType: DeviceType?,
        var isLogin: Boolean
) : SocketBaseBroadcastEvent(sender)
