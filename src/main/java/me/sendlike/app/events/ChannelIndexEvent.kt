/*
 * Socket channel event that also carries a mutable Long index, idx.
 */
package me.sendlike.app.events

import me.sendlike.app.sockets.events.base.SocketBaseChannelEvent

class ChannelIndexEvent(channelId: String, var idx: Long) : SocketBaseChannelEvent(channelId)
