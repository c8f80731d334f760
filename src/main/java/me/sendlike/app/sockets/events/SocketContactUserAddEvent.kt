/*
 * Holds a non-null, read-only SocketUser besides the sender. Only the sender goes to
 * SocketBaseBroadcastEvent.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseBroadcastEvent
import me.sendlike.app.sockets.models.SocketUser

class SocketContactUserAddEvent(
        sender: SocketUser,
        val socketUser: SocketUser
) : SocketBaseBroadcastEvent(sender)
