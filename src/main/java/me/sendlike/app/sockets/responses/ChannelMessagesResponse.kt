/*
 * Bundles a nullable SocketChannel, a nullable array of SocketMessage items and a non-null Long
 * maxIdx onto a SocketResponse base.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketMessage
import me.sendlike.app.sockets.responses2.SocketResponse

class ChannelMessagesResponse(baseResponse: SocketResponse, var socketChannel: SocketChannel?, var socketMessages: Array<SocketMessage>?, var maxIdx: Long) : SocketResponse(baseResponse)
