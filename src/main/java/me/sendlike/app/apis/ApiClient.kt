/*
 * Builds request URLs from a mutable base address and lazily creates one instance of each API
 * collection, passing this client to each one's constructor. The url getter reads apiUrl on every
 * call, so later changes to apiUrl affect every URL built after them.
 */
package me.sendlike.app.apis

import me.sendlike.app.apis.collections.AccountApi
import me.sendlike.app.apis.collections.ContactsApi
import me.sendlike.app.apis.collections.MatchingsApi
import me.sendlike.app.apis.collections.MediaApi
import me.sendlike.app.apis.collections.PaymentApi
import me.sendlike.app.apis.collections.PrefsApi

class ApiClient(var apiUrl: String = "") {
    var authentication: String = ""

    /**
     * A lazy delegate builds the instance on first access and reuses it afterwards. The default
     * synchronized mode means concurrent first reads still produce one instance.
     */
    val contact: ContactsApi by lazy { ContactsApi(this) }
    val account: AccountApi by lazy { AccountApi(this) }
    val apps: MatchingsApi by lazy { MatchingsApi(this) }
    val media: MediaApi by lazy { MediaApi(this) }
    val prefs: PrefsApi by lazy { PrefsApi(this) }
    val payment: PaymentApi by lazy { PaymentApi(this) }
    /**
     * Get url
     *
     * @return [String]
     */
    val url: String get() = "$apiUrl/"
}
