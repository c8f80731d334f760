/*
 * User presence states coded as integers that equal their ordinals.
 */
package me.sendlike.app.sockets.types

enum class StatusType(val value: Int) {
    OFFLINE(0),
    ONLINE(1),
    BUSY(2),
    SLEEP(3);

    companion object {
        /**
         * Looks up by ordinal; a code outside 0..3, such as 4, throws internally and yields
         * OFFLINE.
         */
        fun fromInt(value: Int): StatusType {
            return try {
                StatusType.values()[value]
            } catch (e: Exception) {
                OFFLINE
            }
        }
    }
}
