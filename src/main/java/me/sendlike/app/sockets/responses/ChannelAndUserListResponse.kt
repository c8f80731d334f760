/*
 * Pairs a SocketResponse base with a nullable, mutable array of SocketChannelAndUser entries.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.models.SocketChannelAndUser
import me.sendlike.app.sockets.responses2.SocketResponse

class ChannelAndUserListResponse(baseResponse: SocketResponse, var socketChannelAndUsers: Array<SocketChannelAndUser>?) : SocketResponse(baseResponse)
