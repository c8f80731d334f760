/*
 * Holds a nullable array of SocketChannel items alongside the SocketResponse base it is built
 * from.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.responses2.SocketResponse

class ChannelListResponse(baseResponse: SocketResponse, var socketChannels: Array<SocketChannel>?) : SocketResponse(baseResponse)
