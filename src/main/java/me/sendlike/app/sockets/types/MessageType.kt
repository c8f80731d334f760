/*
 * Message kinds, each rendered by toString as its lowercase text value, with NONE as the empty
 * default.
 */
package me.sendlike.app.sockets.types

enum class MessageType(value: String) {
    NONE(""),
    TEXT("text"),
    INVITE("invite"),
    LEAVE("leave"),
    JOIN("join"),
    BANN("bann"),
    PIN("pin"),
    IMAGE("image"),
    FILE("file"),
    STICKER("sticker"),
    LOCATION("location"),
    FAVORITE("favorite"),
    MENTION("mention"),
    SUMMARY("summary");

    private val value: String = value.lowercase()

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Empty input returns NONE at once; otherwise the constant name is matched ignoring case,
         * so "Pin" gives PIN, and unknown names also give NONE.
         */
        fun lookup(name: String): MessageType {
            if (name.isNotEmpty()) {
                for (e in values()) if (e.name.equals(name, ignoreCase = true)) return e
            }
            return NONE
        }
    }
}
