/*
 * Carries a nullable SocketChannel plus a non-null Long idx on top of a SocketResponse base.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.responses2.SocketResponse

class ChannelIndexResponse(baseResponse: SocketResponse, var socketChannel: SocketChannel?, var idx: Long) : SocketResponse(baseResponse)
