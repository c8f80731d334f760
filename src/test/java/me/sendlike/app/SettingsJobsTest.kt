/*
 * Tests the setting tab, the clover store and its purchase history, promotion codes and the web
 * pages the settings open, each checked against the test server's account records. settings is the
 * usual entry: it signs up, optionally credits clovers through a coupon, and waits for the prefs
 * to load. coupon both creates a coupon on the server and redeems it. Store tests call bindStore
 * first, so that binding billing reaches the test's InAppBillingService, whose registered products
 * and paid marks decide what the store lists and validates.
 */
package me.sendlike.app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.android.vending.billing.IInAppBillingService
import com.android.vending.billing.InAppBillingService
import me.sendlike.app.activities.HelpActivity
import me.sendlike.app.activities.LegalNoticeActivity
import me.sendlike.app.activities.NoticeActivity
import me.sendlike.app.activities.StoreActivity
import me.sendlike.app.consts.Extras
import me.sendlike.app.fragments.HomeFragment
import me.sendlike.app.fragments.SettingFragment
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.preferences.Settings
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

class SettingsJobsTest : AppTest() {
    /** Signs [email] up with [clovers] from a coupon, signs in and opens the setting tab once its prefs arrived. */
    private fun settings(email: String, clovers: Int = 0): Activity {
        val me = signUp(email)
        // The key includes the email, so each account's coupon key is distinct.
        if (clovers > 0) coupon(me, "$email-start", clovers)
        val main = signIn(email)
        main.findViewById<View>(R.id.tabSetting).performClick()
        // The push switch becoming visible is the sign used here that the prefs have loaded.
        waitUntil("prefs") { main.findViewById<View>(R.id.push)?.visibility == View.VISIBLE }
        return main
    }

    private fun coupon(me: JSONObject, key: String, clovers: Int) {
        server.addCoupon(key, clovers)
        // Redeeming with the account's token credits its clovers and adds a history entry.
        call("POST", "prefs/coupon", JSONObject().put("key", key), me.getString("token"))
    }

    /**
     * Throws NoSuchElementException when no account has that email, which fails the test.
     */
    private fun account(email: String) = server.accounts.values.first { it.email == email }

    private fun page(a: Activity): String {
        val url = shadowOf(a.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // The URL must also answer 200 on the server, not just have been loaded into the WebView.
        assertEquals(200, (URL(url).openConnection() as HttpURLConnection).responseCode)
        // Gives the path alone, so callers compare it without the server's base URL.
        return url.removePrefix(server.apiUrl)
    }

    /**
     * The billing bind intent, action plus package, is answered with the test's
     * InAppBillingService binder; without this mapping Robolectric has no service for that intent.
     */
    private fun bindStore() = shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
        Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
        ComponentName("com.android.vending", "InAppBillingService"), InAppBillingService().onBind(null))

    @Test
    fun settingsLoadPrefsAndTogglesPostThem() {
        val me = signUp("prefs@example.com")
        // Push is set false on the server before sign-in, so the switch must load unchecked while
        // activated keeps its default of on.
        call("POST", "prefs?cat=push", JSONObject().put("value", "false"), me.getString("token"))
        val main = signIn("prefs@example.com")
        main.findViewById<View>(R.id.tabSetting).performClick()
        waitUntil("prefs") { main.findViewById<View>(R.id.push)?.visibility == View.VISIBLE }
        val push = main.findViewById<SwitchCompat>(R.id.push)
        val activated = main.findViewById<SwitchCompat>(R.id.activated)
        assertFalse(push.isChecked)
        assertTrue(activated.isChecked)
        // Each click flips its switch and posts the new value.
        push.performClick()
        activated.performClick()
        waitUntil("prefs posted") { account("prefs@example.com").prefs["push"] == true && account("prefs@example.com").prefs["activated"] == false }
        // The local copies follow once the server has the values.
        waitUntil("local settings") { Settings.get(Settings.Booleans.PUSH) && !AccountPreferences.activated }
    }

    @Test
    fun aRefusedToggleKeepsTheLocalSetting() {
        val main = settings("refused@example.com")
        // Signing out through the API invalidates the token the app still holds.
        call("POST", "account/signout", token = AccountPreferences.token)
        main.findViewById<SwitchCompat>(R.id.push).performClick()
        // The toast shows the server's error text, and the local push setting stays on.
        waitUntil("refusal") { ShadowToast.getTextOfLatestToast() == "invalid token" }
        assertTrue(Settings.get(Settings.Booleans.PUSH))
    }

    @Test
    fun freeCloverOfferShowsAndClosesThePlacement() {
        val main = settings("offer@example.com")
        main.findViewById<View>(R.id.store).performClick()
        // Opening the store item first shows a loading dialog; the test waits for it to close.
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        waitUntil("offer shown and closed") { !loading.isShowing }
    }

    @Test
    fun storeListsProductsBuyingAnswersUnpaidAndOnlyAPaidPurchaseIsValidated() {
        // Five products, each at $1, 1000000 micros, USD; the store lists four of them.
        listOf("clover_2", "clover_10", "clover_20", "clover_50", "clover_99").forEach { InAppBillingService.register(it, it, "$1", 1000000, "USD") }
        bindStore()
        // The account starts with 5 clovers from a coupon.
        val main = settings("store@example.com", 5)
        main.findViewById<View>(R.id.tabStore).performClick()
        val store = next(main)
        val list = store.findViewById<RecyclerView>(R.id.list)
        waitUntil("products and balance") { list.adapter?.itemCount == 4 && store.findViewById<TextView>(R.id.clover).text == "5" }
        // Buying the second listed product goes through billing unpaid, so the server balance
        // stays 5.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(5, account("store@example.com").clovers)

        // Once clover_10 is marked paid, a new store screen validates that purchase: 5 + 10 gives
        // 15.
        InAppBillingService.markPaid("clover_10")
        val again = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        waitUntil("validated and refreshed") { again.findViewById<TextView>(R.id.clover).text == "15" }
        assertEquals("clover_10", account("store@example.com").history.last()["title"])
        val billing = InAppBillingService().onBind(null) as IInAppBillingService
        // After validation billing lists no purchases.
        assertTrue(billing.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST")!!.isEmpty())
        Robolectric.buildActivity(StoreActivity::class.java).create().destroy() // closed before the billing service answered
        // The two earlier store screens were never destroyed, so the one unbound connection is
        // this screen's.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).unboundServiceConnections.size)
    }

    @Test
    fun storeHistoryPagesAndRefreshClears() {
        val me = signUp("history@example.com")
        // Coupons worth 1 to 25 give 25 history entries.
        for (i in 1..25) coupon(me, "h$i", i)
        bindStore()
        val main = signIn("history@example.com")
        main.findViewById<View>(R.id.tabStore).performClick()
        val store = next(main)
        shadowOf(store).clickMenuItem(R.id.actionHistory)
        val history = next(store)
        val list = history.findViewById<RecyclerView>(R.id.list)
        waitUntil("first page") { list.adapter?.itemCount == 20 }
        // Scrolling to the last of the first 20 rows loads the remaining 5.
        list.scrollToPosition(19)
        waitUntil("second page") { list.adapter?.itemCount == 25 }
        coupon(me, "h26", 26)
        // SwipeRefreshLayout keeps its listener private, so it is read by reflection and called as
        // a swipe would call it.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(history.findViewById(R.id.swipeRefresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A refresh drops the loaded pages and shows the first 20 again.
        waitUntil("refreshed") { list.adapter?.itemCount == 20 }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Newest first: the h26 coupon added just before the refresh is at the top.
        assertEquals("h26", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title).text)
    }

    @Test
    fun promotionCodeCreditsAKnownCodeAndShowsTheServersMessageForAnUnknownOne() {
        server.addCoupon("PROMO7", 7)
        val main = settings("promo@example.com")
        main.findViewById<View>(R.id.promotionCodeLayout).performClick()
        val screen = next(main)
        // An unknown code shows the server's message as a toast.
        screen.findViewById<EditText>(R.id.promotionCode).setText("NOPE")
        screen.findViewById<View>(R.id.done).performClick()
        waitUntil("unknown code") { ShadowToast.getTextOfLatestToast() == "no such coupon" }
        screen.findViewById<EditText>(R.id.promotionCode).setText("PROMO7")
        screen.findViewById<View>(R.id.done).performClick()
        // A known code credits 7 clovers and shows a dialog.
        waitUntil("done dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(7, account("promo@example.com").clovers)
    }

    @Test
    fun webPagesLoadTheirUrlsAndLinksStartTheirIntents() {
        val main = settings("pages@example.com")
        // Each item opens a web screen whose URL must be this path on the server.
        val pages = mapOf(R.id.faq to "/pages/faq", R.id.terms to "/pages/terms", R.id.privacy to "/pages/privacy")
        for ((id, path) in pages) {
            main.findViewById<View>(id).performClick()
            assertEquals(path, page(next(main)))
        }
        main.findViewById<View>(R.id.notice).performClick()
        // The notice item starts an activity with the news page URL as its data.
        assertEquals("${server.apiUrl}/pages/news", shadowOf(main).nextStartedActivity.dataString)
        main.findViewById<View>(R.id.csCenter).performClick()
        // Customer center starts an intent that wraps a mail intent in EXTRA_INTENT; its first
        // EXTRA_EMAIL entry is the support address.
        val mail = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("support@service.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])

        // These screens are built directly: notice and legal notice load fixed paths, while
        // HelpActivity loads the URL passed in Extras.URL.
        assertEquals("/pages/notice", page(Robolectric.buildActivity(NoticeActivity::class.java).setup().get()))
        assertEquals("/pages/legal-notice", page(Robolectric.buildActivity(LegalNoticeActivity::class.java).setup().get()))
        val help = Intent(main, HelpActivity::class.java).putExtra(Extras.URL, "${server.apiUrl}/pages/news")
        assertEquals("/pages/news", page(Robolectric.buildActivity(HelpActivity::class.java, help).setup().get()))
        // The store screen needs the billing binding before it opens, here to reach its refund
        // policy link.
        bindStore()
        main.findViewById<View>(R.id.tabStore).performClick()
        val store = next(main)
        store.findViewById<View>(R.id.refundPolicy).performClick()
        assertEquals("/pages/refund-policy", page(next(store)))
    }
}
