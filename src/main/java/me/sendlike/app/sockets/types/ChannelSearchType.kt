/*
 * Channel search modes whose toString gives the lowercase text value.
 */
package me.sendlike.app.sockets.types

enum class ChannelSearchType(value: String) {
    MATCH("match"),
    TERMS("terms"),
    QUERY("query");

    private val value: String = value.lowercase()

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Compares with the constant name ignoring case, so "terms" and "TERMS" both give TERMS;
         * no match returns null.
         */
        fun lookup(name: String): ChannelSearchType? {
            for (e in values()) if (e.name.equals(name, ignoreCase = true)) return e
            return null
        }
    }
}
