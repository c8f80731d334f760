/*
 * Credentials for one ICE server: a host plus a username and password.
 */
package me.sendlike.app.sockets.models

class SocketIce (
        val host: String,
        val username: String,
        val password: String
) {
}
