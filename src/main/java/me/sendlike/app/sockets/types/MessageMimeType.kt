/*
 * Classifies MIME type strings by their top-level type into coarse categories with numeric codes
 * spaced by 100.
 */
package me.sendlike.app.sockets.types

enum class MessageMimeType(val value: Int) {
    NONE(0),
    TEXT(100),
    IMAGE(200),
    VIDEO(300),
    APPLICATION(400);

    private val SIZE = 100

    companion object {
        /**
         * Lowercases, splits once at the first slash and maps only the part before it, so
         * "Image/PNG" gives IMAGE; empty or unrecognised types give NONE.
         */
        fun fromString(value: String): MessageMimeType {
            if (value.isEmpty()) return NONE
            val type = value.lowercase().split("/".toRegex(), limit = 2).toTypedArray()
            return when (type[0]) {
                "text" -> MessageMimeType.TEXT
                "image" -> MessageMimeType.IMAGE
                "video" -> MessageMimeType.VIDEO
                "application" -> MessageMimeType.APPLICATION
                else -> NONE
            }
        }

        /**
         * Takes the part before the slash and classifies it again, so "video/mp4" becomes "video"
         * and then VIDEO.
         */
        fun getMainType(value: String): MessageMimeType {
            val type = value.lowercase().split("/".toRegex(), limit = 2).toTypedArray()
            return MessageMimeType.fromString(if (type.isNotEmpty()) type[0] else "")
        }

        /**
         * Returns the lowercased remainder after the first slash, so "Text/Plain" gives "plain"
         * and "a/b/c" gives "b/c"; without a slash the result is empty.
         */
        fun getSubType(value: String): String {
            val type = value.lowercase().split("/".toRegex(), limit = 2).toTypedArray()
            return if (type.size > 1) {
                type[1]
            } else {
                ""
            }
        }
    }

}
