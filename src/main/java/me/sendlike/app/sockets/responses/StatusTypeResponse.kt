/*
 * Adds one nullable StatusType value to the SocketResponse base it is built from.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.responses2.SocketResponse
import me.sendlike.app.sockets.types.StatusType

class StatusTypeResponse(baseResponse: SocketResponse, var statusType: StatusType?) : SocketResponse(baseResponse)
