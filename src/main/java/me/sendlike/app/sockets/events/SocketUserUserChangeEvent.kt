/*
 * Carries nothing but the sender, which is forwarded to SocketBaseBroadcastEvent.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseBroadcastEvent
import me.sendlike.app.sockets.models.SocketUser

class SocketUserUserChangeEvent(
        sender: SocketUser
) : SocketBaseBroadcastEvent(sender)
