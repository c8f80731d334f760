/*
 * Couples a nullable SocketChannel with a nullable SocketUser, both mutable, over the
 * SocketResponse base given at construction.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketUser
import me.sendlike.app.sockets.responses2.SocketResponse

class ChannelUserResponse(baseResponse: SocketResponse, var socketChannel: SocketChannel?, var socketUser: SocketUser?) : SocketResponse(baseResponse)
