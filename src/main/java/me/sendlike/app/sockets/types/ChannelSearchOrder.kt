/*
 * Sort direction for channel searches, rendered as lowercase text by toString.
 */
package me.sendlike.app.sockets.types

enum class ChannelSearchOrder(value: String) {
    ASC("asc"),
    DESC("desc");

    private val value: String = value.lowercase()

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Matches the constant name ignoring case, so "Desc" gives DESC; unknown input returns
         * null.
         */
        fun lookup(name: String): ChannelSearchOrder? {
            for (e in values()) if (e.name.equals(name, ignoreCase = true)) return e
            return null
        }
    }
}
