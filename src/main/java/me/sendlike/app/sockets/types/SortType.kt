package me.sendlike.app.sockets.types

enum class SortType private constructor(private val sortType: String) {
    ASC("asc"), DESC("desc");

    fun equalsName(otherProviderName: String?): Boolean {
        // Exact, case-sensitive compare against the stored string; null never matches.
        return (otherProviderName != null) && sortType == otherProviderName
    }

    override fun toString(): String {
        return sortType
    }
}
