/*
 * Wraps a SocketResponse base together with one nullable, mutable SocketChannel reference.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.responses2.SocketResponse

class ChannelHolderResponse(baseResponse: SocketResponse, var socketChannel: SocketChannel?) : SocketResponse(baseResponse)
