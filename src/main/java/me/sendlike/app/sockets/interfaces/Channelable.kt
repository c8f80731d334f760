/*
 * Lets socket code read and reassign cid on any channel-bound object.
 */
package me.sendlike.app.sockets.interfaces

/**
 * Implemented by objects tied to a channel through a cid string.
 */
interface Channelable {
    var cid: String
}
