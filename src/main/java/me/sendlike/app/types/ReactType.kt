package me.sendlike.app.types

enum class ReactType private constructor(private val likeType: String) {
    DISLIKE("dislike"),
    LIKE("like"),
    SLIKE("slike");

    fun equalsName(otherProviderName: String?): Boolean {
        // Exact, case-sensitive match on the stored string; null always returns false.
        return (otherProviderName != null) && likeType == otherProviderName
    }

    override fun toString(): String {
        return likeType
    }
}
