/*
 * Adds a single nullable, mutable string id to a SocketResponse base.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.responses2.SocketResponse

class MessageIdResponse(baseResponse: SocketResponse, var id: String?) : SocketResponse(baseResponse)
