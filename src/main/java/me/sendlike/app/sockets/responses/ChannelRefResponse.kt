/*
 * Attaches one nullable SocketChannel to the SocketResponse base passed to its constructor.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.responses2.SocketResponse

class ChannelRefResponse(baseResponse: SocketResponse, var socketChannel: SocketChannel?) : SocketResponse(baseResponse)
