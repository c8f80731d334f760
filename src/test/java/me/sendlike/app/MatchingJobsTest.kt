/*
 * Robolectric tests of the matching flow: the main screen's tabs and badge, the swipe deck of
 * other people, likes and dislikes by drag, the profile detail screen, the match screen, blocked
 * and deactivated homes, the match filter and location handling. Accounts, photos, coupons and
 * reactions are set up over REST on AppTest's server. open() then signs in through the sign-in
 * screen and builds MainActivity from the intent that screen starts. Gestures are sent as
 * synthetic MotionEvents, and results are checked both on screen and in the server's account
 * records. Every controller open() builds is kept in screens and torn down by closeMain after each
 * test.
 */
package me.sendlike.app

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.content.DialogInterface
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.messaging.RemoteMessage
import me.sendlike.app.fragments.HomeBlockFragment
import me.sendlike.app.fragments.HomeDeactiveFragment
import me.sendlike.app.services.PreferenceMessagingService
import me.sendlike.app.widgets.RangeSeekBar
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import android.content.Intent
import android.widget.EditText
import me.sendlike.app.activities.SignInActivity
import android.widget.TextView
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.app.ProgressDialog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import me.sendlike.app.activities.MainActivity
import me.sendlike.app.activities.MatchingCompleteActivity
import me.sendlike.app.activities.StoreActivity
import me.sendlike.app.adapters.CardSwipeAdapter
import me.sendlike.app.fragments.ChatFragment
import me.sendlike.app.fragments.HomeFragment
import me.sendlike.app.fragments.SettingFragment
import com.mindorks.placeholderview.SwipeDirectionalView
import org.json.JSONObject
import me.sendlike.app.preferences.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO

class MatchingJobsTest : AppTest() {
    /**
     * Controllers of every screen open() built, in order. closeMain pauses, stops and destroys
     * them all, and a test may also call it before signing in as another account.
     */
    private val screens = ArrayList<ActivityController<*>>()

    /** Signs in on the sign-in screen; both screens are closed after the test, as a phone would (the tab fragments are shared). */
    private fun open(email: String): MainActivity {
        // The sign-in form is filled with the fixed password password1, so the account must have
        // been created with that password.
        val c = Robolectric.buildActivity(SignInActivity::class.java).setup()
        c.get().findViewById<EditText>(R.id.email).setText(email)
        c.get().findViewById<EditText>(R.id.password).setText("password1")
        c.get().findViewById<View>(R.id.done).performClick()
        var intent: Intent? = null
        // The sign-in screen only records the intent it starts, and MainActivity is built below
        // from that intent.
        waitUntil("the main screen") { intent = shadowOf(c.get()).nextStartedActivity; intent != null }
        screens += c
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { screens += it }.get()
    }

    @After
    fun closeMain() {
        screens.forEach { it.pause().stop().destroy() }
        screens.clear()
    }

    /** Another person with a photo (uploaded as their app would) and [more] profile fields. */
    private fun person(email: String, name: String, more: JSONObject = JSONObject()): JSONObject {
        val me = signUp(email, name = name, more = more)
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val c = URL("${server.apiUrl}/media/files?type=image").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authentication", me.getString("token"))
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b")
        // The same hand-built multipart upload with boundary b, carrying the 8x8 PNG made above.
        c.outputStream.use { it.write("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.png\"\r\nContent-Type: image/png\r\n\r\n".toByteArray() + png + "\r\n--b--\r\n".toByteArray()) }
        val tag = JSONObject(c.inputStream.use { String(it.readBytes()) }).getJSONObject("data").getJSONArray("success").getJSONObject(0).getString("tag")
        call("POST", "account/profile", JSONObject().put("tags", tag), me.getString("token"))
        // The tag is added to the returned sign-up object, so a test can compare it with the tag
        // on a deck card.
        return me.put("tag", tag)
    }

    /** The phone's location providers on, with a fix. */
    private fun locate(lat: Double = 37.5, lon: Double = 127.0) {
        val lm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // Both providers are enabled with the same last known fix, 37.5 and 127.0 unless other
        // values are given.
        for (p in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            lm.setProviderEnabled(p, true)
            lm.setLastKnownLocation(p, Location(p).apply { latitude = lat; longitude = lon })
        }
    }

    private fun deck(main: Activity) = main.findViewById<SwipeDirectionalView>(R.id.swipeView)
    /**
     * The names on the deck's cards, in deck order. The result is an empty list while the deck
     * view is absent, so it can be polled before the home tab is ready.
     */
    private fun cards(main: Activity) = deck(main)?.allResolvers?.map { (it as CardSwipeAdapter).matching!!.name } ?: emptyList()

    /** A finger drag of (dx, dy) across the deck. */
    private fun drag(main: Activity, dx: Float, dy: Float) {
        val d = deck(main)
        // The drag starts at the deck's centre, and the two MOVE events and the UP all sit at the
        // full offset. For dx -200 and dy 0, the finger goes from (w/2, h/2) to (w/2 - 200, h/2).
        val x = d.width / 2f
        val y = d.height / 2f
        for ((a, f) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f))
            d.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, x + f * dx, y + f * dy, 0))
    }

    /** Taps the positive button of the dialog on screen. */
    private fun confirm() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
        (it as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE) ?: (it as? android.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)
    }?.performClick().also { shadowOf(Looper.getMainLooper()).idle() }

    /** [a] and [b] like each other (each with a clover from a coupon) over REST. */
    private fun clovers(token: String, n: Int = 3) {
        // The coupon key is c plus the first 8 characters of the token, so each account redeems
        // its own coupon, created with n (3 by default).
        val key = "c" + token.take(8)
        server.addCoupon(key, n)
        call("POST", "prefs/coupon", JSONObject().put("key", key), token)
    }

    /**
     * A like is a reaction of 4 stars. The tests read 4 back from the account's reacted map for a
     * like and 1 for a dislike.
     */
    private fun like(from: JSONObject, to: JSONObject) =
        call("POST", "apps/matchings/${to.getString("uid")}/react", JSONObject().put("stars", 4), from.getString("token"))

    /** The people of earlier tests hide themselves (prefs expose off), as they could in their app. */
    private fun alone() = server.tokens.keys.toList().forEach { call("POST", "prefs?cat=expose", JSONObject().put("value", "false"), it) }

    @Test
    fun job10TabsStoreAndBadge() {
        val ben = person("ben10@example.com", "Ben")
        val me = person("me10@example.com", "Me")
        clovers(ben.getString("token")); clovers(me.getString("token"))
        like(ben, me); like(me, ben)
        // The one channel the two mutual likes created.
        val cid = server.channels.values.first { me.getString("uid") in it.members }.cid
        val done = CountDownLatch(1)
        // The other account connects its own socket and sends one text as soon as it connects. The
        // latch, released by the ack, ensures the message is on the server before the app signs
        // in.
        val s = IO.socket(server.socketUrl, IO.Options().apply { forceNew = true; query = "token=${ben.getString("token")}&device=t" })
        s.on(Socket.EVENT_CONNECT) { s.emit("user:message", JSONObject().put("cid", cid).put("type", "text").put("data", "hi"), Ack { done.countDown() }) }
        s.connect()
        assertTrue(done.await(10, TimeUnit.SECONDS))
        s.close()
        locate()
        val main = open("me10@example.com")
        fun shown() = main.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(shown() is HomeFragment)
        main.findViewById<View>(R.id.tabChat).performClick()
        // The badge appears once the chat tab has loaded, showing the one unread message.
        waitUntil("the badge") { main.findViewById<TextView>(R.id.badge).isShown }
        assertTrue(shown() is ChatFragment)
        assertEquals("1", main.findViewById<TextView>(R.id.badge).text.toString())
        main.findViewById<View>(R.id.tabSetting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is SettingFragment)
        main.findViewById<View>(R.id.tabHome).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is HomeFragment)
        // The store tab starts StoreActivity rather than swapping the shown fragment.
        main.findViewById<View>(R.id.tabStore).performClick()
        assertEquals(StoreActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun job12SwipeLeftDislikesRightLikesAndMatches() {
        // alone() runs over every token the server already knows, copied with toList before the
        // calls, so only people created afterwards can be dealt. Here the deck shows Cid and then
        // Ben, and Ben has already liked the app's account.
        alone()
        val cid = person("cid12@example.com", "Cid")
        val ben = person("ben12@example.com", "Ben")
        val me = person("me12@example.com", "Me")
        clovers(ben.getString("token")); clovers(me.getString("token"))
        like(ben, me)
        locate()
        val main = open("me12@example.com")
        waitUntil("the deck") { cards(main) == listOf("Cid", "Ben") }
        // A left drag plus confirm dislikes the first card. The deck then reloads, which is
        // detected when no resolver from before the swipe remains.
        drag(main, -200f, 0f) // left
        confirm()
        val left = deck(main).allResolvers.toList()
        waitUntil("the deck reloaded") { deck(main).allResolvers.none { it in left } }
        // The dislike is stored against Cid as 1.
        assertEquals(mapOf(cid.getString("uid") to 1), server.accounts[me.getString("uid")]!!.reacted)
        assertEquals(listOf("Ben"), cards(main))
        drag(main, 200f, 0f) // right
        confirm()
        // Ben already liked this account, so the right swipe completes a match and starts the
        // match screen; the like is stored as 4.
        assertEquals(MatchingCompleteActivity::class.java, next(main).javaClass)
        assertEquals(4, server.accounts[me.getString("uid")]!!.reacted[ben.getString("uid")])
    }

    @Test
    fun job11DeckShowsOtherPeople() {
        alone()
        // The deck holds only Ben: alone() hid the earlier people, and the app's own account is
        // not dealt to itself.
        val ben = person("ben11@example.com", "Ben", JSONObject().put("height", 180))
        locate()
        val main = open(person("me11@example.com", "Me").getString("email"))
        waitUntil("the deck") { cards(main).isNotEmpty() }
        assertEquals(listOf("Ben"), cards(main))
        val card = deck(main).allResolvers[0] as CardSwipeAdapter
        assertEquals(ben.getString("tag"), card.profile.tag)
        assertTrue(texts(main).toString(), texts(main).contains("Ben"))
    }

    /** Opens the detail screen the deck started, waits for its profile. */
    private fun detail(main: Activity): Activity = next(main).also { d -> waitUntil("the profile") { d.findViewById<TextView>(R.id.name).text.isNotEmpty() } }

    @Test
    fun job13And14SwipeUpOpensTheProfileToLikeOrReport() {
        alone()
        val ben = person("ben13@example.com", "Ben", JSONObject().put("bio", "Hello there"))
        val cid = person("cid13@example.com", "Cid")
        val me = person("me13@example.com", "Me")
        clovers(ben.getString("token")); clovers(me.getString("token"))
        like(ben, me)
        locate()
        val main = open("me13@example.com")
        waitUntil("the deck") { cards(main) == listOf("Ben", "Cid") }
        // An upward drag opens the card's detail screen instead of reacting, and the bio shows
        // there.
        drag(main, 0f, -300f) // up
        val d = detail(main)
        assertTrue(texts(d).containsAll(listOf("Ben", "Hello there")))
        d.findViewById<View>(R.id.like).performClick()
        confirm()
        // Liking from the detail screen also completes the match, and the detail screen finishes.
        assertEquals(MatchingCompleteActivity::class.java, next(d).javaClass)
        assertTrue(d.isFinishing)
        assertEquals(4, server.accounts[me.getString("uid")]!!.reacted[ben.getString("uid")])
        // the next card: its profile from a tap, reported there
        waitUntil("the deck") { cards(main) == listOf("Cid") }
        // Tapping the card's layout opens the same detail screen without a swipe.
        main.findViewById<View>(R.id.swipeView).let { deck(main).allResolvers[0] as CardSwipeAdapter }.layout.performClick()
        val d2 = detail(main)
        d2.findViewById<View>(R.id.option).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        waitUntil("the report") { server.reports.any { it.uid == cid.getString("uid") } }
        // The list item clicked at position 2 is stored on the server as report reason 3.
        assertEquals(3, server.reports.single { it.uid == cid.getString("uid") }.reason)
        // A progress dialog shows while the report is sent. The wait is for the dialog that
        // follows it, whose positive button closes the detail screen.
        waitUntil("the report confirmation") { ShadowDialog.getLatestDialog().let { it.isShowing && it !is ProgressDialog } }
        confirm()
        assertTrue(d2.isFinishing)
    }

    @Test
    fun job15MatchScreenConfirmsAndAMatchPushOpensIt() {
        alone()
        val ben = person("ben15@example.com", "Ben")
        val me = person("me15@example.com", "Me")
        clovers(ben.getString("token")); clovers(me.getString("token"))
        locate()
        val main = open("me15@example.com")
        waitUntil("the deck") { cards(main) == listOf("Ben") }
        // Ben has not liked yet, so this like alone makes no match. The wait confirms the server
        // stored it.
        drag(main, 200f, 0f)
        confirm()
        waitUntil("the like") { server.accounts[me.getString("uid")]!!.reacted.isNotEmpty() }
        like(ben, me) // the server pushes the match to me
        // A push delivered straight to the messaging service, as the match notification would
        // arrive, opens the match screen.
        Robolectric.buildService(PreferenceMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("type" to "user:react:matchings", "uid" to ben.getString("uid"), "matched" to "true")))
        val screen = next(main)
        assertEquals(MatchingCompleteActivity::class.java, screen.javaClass)
        assertTrue(texts(screen).any { "Ben" in it })
        // Showing the match screen leads the server to clear the account's pending matches.
        waitUntil("the confirmation") { server.accounts[me.getString("uid")]!!.matched.isEmpty() }
        screen.findViewById<View>(R.id.done).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun job16BlockedAndDeactivatedHome() {
        alone()
        val ben = person("ben16@example.com", "Ben")
        val blocked = person("blocked16@example.com", "Bo")
        // A blocked account gets HomeBlockFragment as its home.
        server.block(blocked.getString("uid"))
        locate()
        assertTrue(open("blocked16@example.com").supportFragmentManager.findFragmentById(R.id.container) is HomeBlockFragment)
        // Closes the blocked account's screens before a second account signs in.
        closeMain()
        val me = person("me16@example.com", "Me")
        // Deactivated over REST before sign-in, so the home tab shows HomeDeactiveFragment.
        call("POST", "prefs?cat=activated", JSONObject().put("value", "false"), me.getString("token"))
        val main = open("me16@example.com")
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is HomeDeactiveFragment)
        // The active button turns the server's activated pref back on and loads the deck, which
        // still leaves out the blocked person.
        main.findViewById<View>(R.id.active).performClick()
        waitUntil("the deck") { cards(main) == listOf("Ben") }
        assertEquals(true, server.accounts[me.getString("uid")]!!.prefs["activated"])
    }

    @Test
    fun job17FilterIsLoadedChangedSavedAndFollowed() {
        alone()
        person("ben17@example.com", "Ben", JSONObject().put("height", 180))
        // Birthdays are sent as epoch milliseconds counted back from now, so the ages hold
        // whatever day the test runs.
        val bornYearsAgo = { n: Long -> System.currentTimeMillis() - n * 31556952000 - 86400000 }
        person("cid17@example.com", "Cid", JSONObject().put("height", 170).put("smoke", 1).put("birthday", bornYearsAgo(65))) // "60+" keeps them
        person("dan17@example.com", "Dan", JSONObject().put("height", 185).put("birthday", bornYearsAgo(45)))
        val me = person("me17@example.com", "Me")
        locate()
        val main = open("me17@example.com")
        waitUntil("the deck") { cards(main) == listOf("Ben", "Cid", "Dan") }
        main.findViewById<View>(R.id.tabSetting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fun filter() = main.findViewById<View>(R.id.matching).performClick().let { next(main) }
            .also { f -> waitUntil("the filter") { f.findViewById<TextView>(R.id.ageRangeText).text.isNotEmpty() } }
        val new = filter() // a new account's filter: the full ranges, and saved untouched it drops nobody
        assertEquals(listOf("Age 18 to 60+", "Height 140 to 200+ cm", "Up to 100 km+"),
            listOf(R.id.ageRangeText, R.id.heightRangeText, R.id.meterRangeText).map { new.findViewById<TextView>(it).text.toString() })
        new.findViewById<View>(R.id.done).performClick()
        waitUntil("the untouched save") { new.isFinishing }
        // The deck is fetched straight from the server to prove the untouched save filters nobody
        // out.
        val deck = call("GET", "apps/matchings", token = me.getString("token")).getJSONObject("data").getJSONArray("matchings")
        assertEquals(listOf("Ben", "Cid", "Dan"), (0 until deck.length()).map { deck.getJSONObject(it).getString("name") })
        Settings.set(Settings.Booleans.NO_CONTACT, true) // this phone's last choice, not the server's
        filter().let { it.onBackPressed(); assertTrue(it.isFinishing) } // the server's values are no change to ask about
        val dragged = filter()
        val meter = dragged.findViewById<SeekBar>(R.id.meterRange)
        // The radius bar is dragged from 90% to 50% of its width.
        for ((a, x) in listOf(MotionEvent.ACTION_DOWN to 0.9f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_UP to 0.5f))
            meter.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, meter.width * x, 5f, 0))
        dragged.onBackPressed()
        assertFalse(dragged.isFinishing) // a dragged radius is asked about first
        val f = filter()
        val height = f.findViewById<RangeSeekBar<Number>>(R.id.heightRange)
        // x maps a height on the 140 to 200 scale onto the bar's pixels, leaving r at each end.
        // 140 lands at r, 200 at width minus r, and 175 at r + (width - 2r) * 35 / 60.
        val r = 12 * f.resources.displayMetrics.density
        val x = { v: Int -> r + (height.width - 2 * r) * (v - 140) / 60 }
        // Pressing at 200 grabs the upper thumb, and releasing at 175 leaves it there, with the
        // lower one still at 140.
        for ((a, v) in listOf(MotionEvent.ACTION_DOWN to 200, MotionEvent.ACTION_MOVE to 175, MotionEvent.ACTION_UP to 175))
            height.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, x(v), 5f, 0))
        assertEquals(listOf(140, 175), listOf(height.selectedMinValue, height.selectedMaxValue))
        // A radius progress of 1 is read back as 2 after idling, so the bar does not keep 1.
        f.findViewById<SeekBar>(R.id.meterRange).progress = 1
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, f.findViewById<SeekBar>(R.id.meterRange).progress)
        // The radius is set to 100, and then the second child of the smoke layout's first row is
        // clicked, which the save records as smoke 1.
        f.findViewById<SeekBar>(R.id.meterRange).progress = 100
        ((f.findViewById<ViewGroup>(R.id.smokeLayout)).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        f.findViewById<View>(R.id.done).performClick()
        waitUntil("the save") { f.isFinishing }
        val saved = server.accounts[me.getString("uid")]!!.matching
        // The filter as saved on the server: height 140 to 175 and smoke 1, with meters as stored
        // for a radius of 100.
        assertEquals(listOf(140, 175, 1, 40000000), listOf("height_min", "height_max", "smoke", "meters").map { (saved[it] as Number).toInt() })
        main.findViewById<View>(R.id.tabHome).performClick()
        // Ben at 180 and Dan at 185 are above the 175 maximum, so only Cid, at 170, remains.
        waitUntil("the filtered deck") { cards(main) == listOf("Cid") }
    }

    @Test
    fun job18WithLocationOffTheSettingsCheckRuns() {
        alone()
        person("ben18@example.com", "Ben")
        person("me18@example.com", "Me")
        val lm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // With both providers off, the looper runs 3 seconds of simulated time so the home tab's
        // location check has time to act.
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val main = open("me18@example.com")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        val home = main.supportFragmentManager.findFragmentById(R.id.container) as HomeFragment
        // googleApiClient is HomeFragment's private field, read by reflection.
        val client = HomeFragment::class.java.getDeclaredField("googleApiClient").apply { isAccessible = true }.get(home) as GoogleApiClient
        // No Play services app here: the client never connects, so no settings answer comes and no dialog opens.
        assertEquals(listOf(false, null), listOf(client.isConnected, shadowOf(main).nextStartedActivity))
        // Without a location, the deck stays empty.
        assertEquals(emptyList<String>(), cards(main))
    }

    @Test
    fun job11WithoutAFixTheHomeTabWaitsForOneOnlyWhileShown() {
        val lm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // GPS is on but no last known fix is set, so the shown home tab registers for location
        // updates.
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        open(person("me19@example.com", "Me").getString("email"))
        assertTrue(lm.locationUpdateListeners.isNotEmpty())
        // Pausing MainActivity, the last controller open() added, removes those listeners again.
        screens.last().pause()
        assertTrue(lm.locationUpdateListeners.isEmpty())
    }

    @Test
    fun aFailedLikeOrACancelledDetailPutsTheCardBackAndDownDislikes() {
        alone()
        val ben = person("ben90@example.com", "Ben")
        val me = person("me90@example.com", "Me") // no clovers
        locate()
        val main = open("me90@example.com")
        waitUntil("the deck") { cards(main) == listOf("Ben") }
        drag(main, 200f, 0f)
        confirm()
        // The like fails for lack of clovers. A toast says so, and the card returns to the deck.
        waitUntil("the message") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.no_clover_error) }
        waitUntil("the card back") { cards(main) == listOf("Ben") }
        // An upward drag takes the card out of the deck and starts the detail screen for a result.
        // A cancelled result puts the card back.
        drag(main, 0f, -300f)
        assertEquals(emptyList<String>(), cards(main))
        val detail = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(detail.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("Ben"), cards(main))
        drag(main, 0f, 300f) // down
        confirm()
        // A downward drag, once confirmed, is a dislike stored as 1.
        waitUntil("the dislike") { server.accounts[me.getString("uid")]!!.reacted[ben.getString("uid")] == 1 }
    }

    @Test
    fun theDeckKeepsTheServerOrderOnRefresh() {
        alone()
        // Three people are created in order, and the app's own account is never dealt.
        listOf("Ann", "Ben", "Cid").forEach { person("${it.lowercase()}91@example.com", it) }
        person("me91@example.com", "Me")
        locate()
        val main = open("me91@example.com")
        waitUntil("the deck") { cards(main) == listOf("Ann", "Ben", "Cid") }
        // Dan is created after the deck has loaded. Dismissing Ann refreshes the deck from the
        // server, which keeps its order and puts Dan last.
        person("dan91@example.com", "Dan")
        drag(main, -200f, 0f)
        confirm()
        waitUntil("the refreshed deck") { cards(main) == listOf("Ben", "Cid", "Dan") }
    }
}
