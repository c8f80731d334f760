/*
 * Socket channel event that adds nothing beyond its channel id.
 */
package me.sendlike.app.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelEvent

class ChannelEvent(cid: String) : SocketBaseChannelEvent(cid)
