/*
 * Append-only collection of SocketIce entries; ices exposes the live backing list typed as a
 * read-only List.
 */
package me.sendlike.app.sockets.models

class SocketIces {
    private val iceList: MutableList<SocketIce> = ArrayList()

    val ices: List<SocketIce>
        get() = iceList

    fun add(ice: SocketIce) {
        iceList.add(ice)
    }
}
