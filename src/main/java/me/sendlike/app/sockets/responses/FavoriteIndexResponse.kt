/*
 * Combines a nullable SocketChannel, a non-null Long idx and a Boolean isFavorite flag with a
 * SocketResponse base.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.responses2.SocketResponse

class FavoriteIndexResponse(baseResponse: SocketResponse, var socketChannel: SocketChannel?, var idx: Long, var isFavorite: Boolean) : SocketResponse(baseResponse)
