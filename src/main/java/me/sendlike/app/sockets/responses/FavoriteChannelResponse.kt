/*
 * Carries a nullable SocketChannel and a non-null Boolean isFavorite flag over a SocketResponse
 * base.
 */
package me.sendlike.app.sockets.responses

import me.sendlike.app.sockets.models.SocketChannel
import me.sendlike.app.sockets.responses2.SocketResponse

class FavoriteChannelResponse(baseResponse: SocketResponse, var socketChannel: SocketChannel?, var isFavorite: Boolean) : SocketResponse(baseResponse)
