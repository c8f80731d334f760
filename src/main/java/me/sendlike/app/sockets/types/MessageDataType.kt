/*
 * Attachment data kinds whose toString gives the lowercase text value.
 */
package me.sendlike.app.sockets.types

enum class MessageDataType(value: String) {
    IMAGE("image"),
    VIDEO("video"),
    VOICE("voice"),
    CONTACT("contact"),
    BINARY("binary");

    private val value: String = value.lowercase()

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Matches the constant name ignoring case, so "Voice" gives VOICE, while any name that
         * matches no constant gives null.
         */
        fun lookup(name: String): MessageDataType? {
            for (e in MessageDataType.values()) if (e.name.equals(name, ignoreCase = true)) return e
            return null
        }
    }
}
