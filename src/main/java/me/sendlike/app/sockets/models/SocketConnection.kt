/*
 * Holds the server URL, device type and token for a Socket.IO connection and turns them into
 * IO.Options. The URL is parsed once in init. A malformed URL leaves uri null, which makes the url
 * getter throw and makes options non-secure.
 */
package me.sendlike.app.sockets.models

import io.socket.client.IO
import java.net.URI
import java.net.URISyntaxException
import me.sendlike.app.sockets.consts.Connection
import me.sendlike.app.sockets.types.DeviceType

class SocketConnection(
    url: String,
    val deviceType: DeviceType,
    val token: String
) {
    var uri: URI? = null
        private set

    val url: String
        get() = uri!!.toString()

    /**
     * Every read builds a fresh IO.Options, so changes made to one returned instance don't carry
     * over to the next read.
     */
    val options: IO.Options
        get() {
            val options = IO.Options()

            // Only the exact scheme "https" enables secure; "http" or a null uri gives false.
            options.secure = "https" == uri?.scheme
            options.forceNew = Connection.FORCE_NEW
            options.reconnection = Connection.RECONNECTION
            options.path = Connection.PATH
            options.query = query

            return options
        }

    val query: String
        get() {
            return String.format("device=%s&token=%s",
                    deviceType.value,
                    token
            )
        }

    init {
        try {
            uri = URI(url)
        } catch (e: URISyntaxException) {

        }
    }
}
