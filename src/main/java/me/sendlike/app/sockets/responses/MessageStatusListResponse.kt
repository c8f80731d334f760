/*
 * Holds a nullable id string and a nullable array of SocketMessageStatus entries over a
 * SocketResponse base.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.models.SocketMessageStatus
import me.sendlike.app.sockets.responses2.SocketResponse

class MessageStatusListResponse(baseResponse: SocketResponse, var id: String?, var socketMessageStatuses: Array<SocketMessageStatus>?) : SocketResponse(baseResponse)
