/*
 * Carries one nullable, mutable string id over a SocketResponse base.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.responses2.SocketResponse

class UserIdResponse(baseResponse: SocketResponse, var id: String?) : SocketResponse(baseResponse)
