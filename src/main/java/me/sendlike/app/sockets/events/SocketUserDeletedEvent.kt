/*
 * Adds nothing beyond the sender, which is handed straight to SocketBaseBroadcastEvent.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseBroadcastEvent
import me.sendlike.app.sockets.models.SocketUser

class SocketUserDeletedEvent(
        sender: SocketUser
) : SocketBaseBroadcastEvent(sender)
