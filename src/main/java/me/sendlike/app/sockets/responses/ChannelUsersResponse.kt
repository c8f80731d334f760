/*
 * Pairs a nullable SocketChannel with a nullable array of SocketUser items, both settable after
 * construction, over a SocketResponse base.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.models.SocketUser
import me.sendlike.app.sockets.responses2.SocketResponse

class ChannelUsersResponse(baseResponse: SocketResponse, var socketChannel: SocketChannel?, var socketUsers: Array<SocketUser>?) : SocketResponse(baseResponse)
