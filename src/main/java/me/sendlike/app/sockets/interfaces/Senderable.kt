/*
 * Gives socket models a settable, non-null sender.
 */
package me.sendlike.app.sockets.interfaces

import me.sendlike.app.sockets.models.SocketUser

/**
 * Implemented by objects that carry the SocketUser who sent them.
 */
interface Senderable {
    var sender: SocketUser
}
