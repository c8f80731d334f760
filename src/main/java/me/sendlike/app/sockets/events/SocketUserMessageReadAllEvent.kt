/*
 * Takes no channel id. It extends SocketBaseBroadcastEvent with just the sender and carries a
 * nullable array of SocketChannel instead.
 */
package me.sendlike.app.sockets.events

import me.sendlike.app.sockets.events.base.SocketBaseBroadcastEvent
import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketUser

class SocketUserMessageReadAllEvent(
        sender: SocketUser,
        var socketChannels: Array<SocketChannel>?
) : SocketBaseBroadcastEvent(sender)
