/*
 * Preference keys, each mapped to its text form by toString.
 */
package me.sendlike.app.types

enum class PrefsType private constructor(private val prefsType: String) {
    PUSH("push"),
    ACTIVATED("activated"),
    EXPOSE("expose"),
    HIDE_AD("hidead");

    /**
     * Case-sensitive match against that text; HIDE_AD matches only "hidead", and null never
     * matches.
     */
    fun equalsName(otherName: String?): Boolean {
        return (otherName != null) && prefsType == otherName
    }

    override fun toString(): String {
        return prefsType
    }
}
