/*
 * Adds a nullable, mutable string id to the SocketResponse base.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.responses2.SocketResponse

class ChannelIdResponse(baseResponse: SocketResponse, var id: String?) : SocketResponse(baseResponse)
