/*
 * Base event that records which SocketUser sent it, exposed through Senderable's sender property.
 */
package me.sendlike.app.sockets.events.base

import me.sendlike.app.sockets.interfaces.Senderable
import me.sendlike.app.sockets.models.SocketUser

open class SocketBaseBroadcastEvent(
    override var sender: SocketUser
) : Senderable
