/*
 * Abstract root for events tied to one channel, which is identified by the mutable cid.
 */
package me.sendlike.app.sockets.events.base

import me.sendlike.app.sockets.interfaces.Channelable

abstract class SocketBaseChannelEvent(
    override var cid: String
) : Channelable
