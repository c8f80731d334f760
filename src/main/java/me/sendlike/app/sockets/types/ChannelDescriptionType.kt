/*
 * Enum of channel description fields whose toString yields the lowercase text value, with NONE
 * standing for the empty string.
 */
package me.sendlike.app.sockets.types

enum class ChannelDescriptionType(value: String) {
    NONE(""),
    NAME("name"),
    TOPIC("topic");

    private val value: String = value.lowercase()

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Matches against the constant name, not its value, ignoring case; unknown names give NONE
         * rather than null.
         */
        fun lookup(name: String): ChannelDescriptionType {
            for (e in values()) if (e.name.equals(name, ignoreCase = true)) return e
            return NONE
        }
    }
}
