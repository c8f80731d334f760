/*
 * Device kinds with integer codes matching their ordinals.
 */
package me.sendlike.app.sockets.types

enum class DeviceType(val value: Int) {
    PC(0),
    WEB(1),
    MOBILE(2);

    companion object {
        /**
         * An out-of-range index throws and is caught, so unknown codes become PC.
         */
        fun fromInt(value: Int): DeviceType {
            return try {
                values()[value]
            } catch (e: Exception) {
                PC
            }
        }
    }
}
