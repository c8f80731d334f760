/*
 * Extends a SocketResponse base with a code and a description that start as 0 and null until
 * assigned.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.responses2.SocketResponse

class ResultResponse(baseResponse: SocketResponse) : SocketResponse(baseResponse) {
    var code: Int = 0
    var description: String? = null
}
