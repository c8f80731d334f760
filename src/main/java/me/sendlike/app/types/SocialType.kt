/*
 * Social login providers with text names; fromString turns input into a provider, and equalsName
 * checks a provider against a string.
 */
package me.sendlike.app.types

enum class SocialType private constructor(private val socialType: String) {
    NONE(""),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    NAVER("naver"),
    KAKAO("kakao");

    /**
     * Case-sensitive, and null never matches.
     */
    fun equalsName(otherProviderName: String?): Boolean {
        return (otherProviderName != null) && socialType == otherProviderName
    }

    override fun toString(): String {
        return socialType
    }

    companion object {
        /**
         * Null or empty input gives NONE; otherwise the input is lowercased and compared with each
         * provider's text, so "Google" gives GOOGLE and unknown names give NONE.
         */
        fun fromString(type: String?): SocialType {
            if (!type.isNullOrEmpty()) {
                return when (type.lowercase()) {
                    NONE.toString() -> NONE
                    GOOGLE.toString() -> GOOGLE
                    FACEBOOK.toString() -> FACEBOOK
                    NAVER.toString() -> NAVER
                    KAKAO.toString() -> KAKAO
                    else -> NONE
                }
            }
            return NONE
        }
    }
}
