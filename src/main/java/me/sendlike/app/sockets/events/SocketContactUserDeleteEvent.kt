/*
 * Keeps a read-only uid next to the sender. Only the sender reaches SocketBaseBroadcastEvent, and
 * there is no channel id.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseBroadcastEvent
import me.sendlike.app.sockets.models.SocketUser

class SocketContactUserDeleteEvent(
        sender: SocketUser,
        val uid: String
) : SocketBaseBroadcastEvent(sender)
