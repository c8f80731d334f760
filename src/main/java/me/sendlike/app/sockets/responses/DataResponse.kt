/*
 * Adds a nullable id, a nullable Long idx and a nullable data string to a SocketResponse base.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.responses2.SocketResponse

class DataResponse(baseResponse: SocketResponse, var id: String?, var idx: Long?, var data: String?) : SocketResponse(baseResponse)
