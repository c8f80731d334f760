/*
 * Channel kinds keyed by integer codes that equal their ordinals.
 */
package me.sendlike.app.sockets.types

enum class ChannelType(val value: Int) {
    DIRECT_MESSAGE(0),
    GROUP(1),
    PRIVATE(2);

    companion object {
        /**
         * Indexes by ordinal, so reordering constants changes the mapping; an out-of-range code
         * such as 5 or -1 falls back to GROUP.
         */
        fun fromInt(value: Int): ChannelType {
            return try {
                ChannelType.values()[value]
            } catch (e: Exception) {
                GROUP
            }
        }
    }
}
