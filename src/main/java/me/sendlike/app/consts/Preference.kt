/*
 * Holds app-wide constants, page URLs built from the SDK's API URL, the mutable daily star count
 * and the splitting of stored image tags. getTags drops nulls and empty pieces, so profile "a"
 * with additional "b,,c" gives a, b, c.
 */
package me.sendlike.app.consts

import me.sendlike.app.BuildConfig

object Preference {
    const val PREFERENCE_NAME_ACCOUNT = "account"
    const val PREFERENCE_NAME_SETTING = "setting"

    /**
     * Joins the image tags sent to the server, and splits the stored additional tags.
     */
    const val DELIMITERS = ","
    const val CONTACT_UPLOAD_CHUNK_SIZE = 100
    const val DEFAULT_LIST_COUNT = 20
    const val PROFILE_LOCK_RADIUS = 25
    const val PROFILE_LOCK_SAMPLING = 3
    const val MAX_SEARCH_KMETERS = 100
    const val MIN_PROFILE_COUNT = 1
    const val MESSAGE_LOAD_BLOCK_SIZE = 20
    const val MESSAGE_LOAD_VISIBLE_THRESHOLD = 5
    const val MESSAGE_SCROLL_BOUNDARY = 1
    const val MESSAGE_CONTINUE_STACK_TIMEOUT = 60000L
    const val SUPPORT_EMAIL = "support@service.example"
    /**
     * True only when the build flavor is exactly beta.
     */
    val BETA = BuildConfig.FLAVOR == "beta"

    /**
     * Stars left today, as the last matchings response gave them.
     */
    var STAR_COUNT = 0

    // Pages served by the app's server, so they follow SDK's API URL.
    val URL_FAQ get() = SDK.INSTANCE.getAPI_URL() + "/pages/faq"
    val URL_TERMS_OF_USE get() = SDK.INSTANCE.getAPI_URL() + "/pages/terms"
    val URL_PRIVACY get() = SDK.INSTANCE.getAPI_URL() + "/pages/privacy"
    val URL_NOTICE get() = SDK.INSTANCE.getAPI_URL() + "/pages/notice"
    val URL_LEGAL_NOTICE get() = SDK.INSTANCE.getAPI_URL() + "/pages/legal-notice"
    val URL_REFUND_POLICY get() = SDK.INSTANCE.getAPI_URL() + "/pages/refund-policy"
    val URL_NEWS get() = SDK.INSTANCE.getAPI_URL() + "/pages/news"

    /**
     * profile is the first image tag; additional holds the others joined by DELIMITERS.
     */
    fun getTags(profile: String?, additional: String?): List<String> =
        listOfNotNull(profile, additional).flatMap { it.split(DELIMITERS) }.filter { it.isNotEmpty() }
}
