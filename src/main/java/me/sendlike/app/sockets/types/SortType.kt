/*
 * Ascending or descending sort keys with lowercase string forms.
 */
package me.sendlike.app.sockets.types

enum class SortType private constructor(private val sortType: String) {
    ASC("asc"), DESC("desc");

    /**
     * Exact, case-sensitive comparison with the text value; null gives false, and "ASC" does not
     * match ASC.
     */
    fun equalsName(otherName: String?): Boolean {
        return (otherName != null) && sortType == otherName
    }

    override fun toString(): String {
        return sortType
    }
}
