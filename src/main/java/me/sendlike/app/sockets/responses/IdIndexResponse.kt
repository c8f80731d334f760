/*
 * Adds a nullable string id and a non-null Long idx to a SocketResponse base.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.responses2.SocketResponse

class IdIndexResponse(baseResponse: SocketResponse, var id: String?, var idx: Long) : SocketResponse(baseResponse)
