/*
 * Enum whose toString returns its lowercased key, e.g. UID prints as "uid".
 */
package me.sendlike.app.persistences.types

enum class ConfigType(value: String) {
    CONNECTION_LINK("connection_link"),
    UID("uid"),
    EMAIL("email"),
    ;

    private val value = value.lowercase()

    override fun toString(): String = value
}
