/*
 * Reaction kinds with text values returned by toString.
 */
package me.sendlike.app.types

enum class ReactType private constructor(private val likeType: String) {
    DISLIKE("dislike"),
    LIKE("like"),
    SLIKE("slike");

    /**
     * True only for a non-null string equal to the value with case counting, so "like" matches
     * LIKE but "Like" does not.
     */
    fun equalsName(otherName: String?): Boolean {
        return (otherName != null) && likeType == otherName
    }

    override fun toString(): String {
        return likeType
    }
}
