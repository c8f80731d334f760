/*
 * Carries a nullable, mutable token string on top of a SocketResponse base.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.responses2.SocketResponse

class TokenResponse(baseResponse: SocketResponse, var token: String?) : SocketResponse(baseResponse)
