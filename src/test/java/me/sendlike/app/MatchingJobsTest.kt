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
import android.widget.TextView
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import org.robolectric.shadows.ShadowDialog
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
import org.junit.Assert.assertEquals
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
    private var main: MainActivity? = null

    /** Signs in; the main screen is let go after the test as a closed one would be (its tab fragments are shared). */
    private fun open(email: String) = (signIn(email) as MainActivity).also { main = it }

    @After
    fun closeMain() {
        main?.supportFragmentManager?.run { beginTransaction().apply { fragments.forEach { remove(it) } }.commitNowAllowingStateLoss() }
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
        c.outputStream.use { it.write("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.png\"\r\nContent-Type: image/png\r\n\r\n".toByteArray() + png + "\r\n--b--\r\n".toByteArray()) }
        val tag = JSONObject(c.inputStream.use { String(it.readBytes()) }).getJSONObject("data").getJSONArray("success").getJSONObject(0).getString("tag")
        call("POST", "account/profile", JSONObject().put("tags", tag), me.getString("token"))
        return me.put("tag", tag)
    }

    /** The phone's location providers on, with a fix. */
    private fun locate(lat: Double = 37.5, lon: Double = 127.0) {
        val lm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        for (p in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            lm.setProviderEnabled(p, true)
            lm.setLastKnownLocation(p, Location(p).apply { latitude = lat; longitude = lon })
        }
    }

    private fun deck(main: Activity) = main.findViewById<SwipeDirectionalView>(R.id.swipeView)
    private fun cards(main: Activity) = deck(main)?.allResolvers?.map { (it as CardSwipeAdapter).matching!!.name } ?: emptyList()

    /** A finger drag of (dx, dy) across the deck. */
    private fun drag(main: Activity, dx: Float, dy: Float) {
        val d = deck(main)
        val x = d.width / 2f
        val y = d.height / 2f
        for ((a, f) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f))
            d.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, x + f * dx, y + f * dy, 0))
    }

    /** Taps the positive button of the dialog on screen. */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** [a] and [b] like each other (each with a clover from a coupon) over REST. */
    private fun clovers(token: String, n: Int = 3) {
        val key = "c" + token.take(8)
        server.addCoupon(key, n)
        call("POST", "prefs/coupon", JSONObject().put("key", key), token)
    }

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
        val cid = server.channels.values.first { me.getString("uid") in it.members }.cid
        val done = CountDownLatch(1)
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
        waitUntil("the badge") { main.findViewById<TextView>(R.id.badge).isShown }
        assertTrue(shown() is ChatFragment)
        assertEquals("1", main.findViewById<TextView>(R.id.badge).text.toString())
        main.findViewById<View>(R.id.tabSetting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is SettingFragment)
        main.findViewById<View>(R.id.tabHome).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is HomeFragment)
        main.findViewById<View>(R.id.tabStore).performClick()
        assertEquals(StoreActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun job12SwipeLeftDislikesRightLikesAndMatches() {
        alone()
        val cid = person("cid12@example.com", "Cid")
        val ben = person("ben12@example.com", "Ben")
        val me = person("me12@example.com", "Me")
        clovers(ben.getString("token")); clovers(me.getString("token"))
        like(ben, me)
        locate()
        val main = open("me12@example.com")
        waitUntil("the deck") { cards(main) == listOf("Cid", "Ben") }
        drag(main, -200f, 0f) // left
        confirm()
        val left = deck(main).allResolvers.toList()
        waitUntil("the deck reloaded") { deck(main).allResolvers.none { it in left } }
        assertEquals(mapOf(cid.getString("uid") to 1), server.accounts[me.getString("uid")]!!.reacted)
        assertEquals(listOf("Ben"), cards(main))
        drag(main, 200f, 0f) // right
        confirm()
        assertEquals(MatchingCompleteActivity::class.java, next(main).javaClass)
        assertEquals(4, server.accounts[me.getString("uid")]!!.reacted[ben.getString("uid")])
    }

    @Test
    fun job11DeckShowsOtherPeople() {
        alone()
        val ben = person("ben11@example.com", "Ben", JSONObject().put("height", 180))
        locate()
        val main = open(person("me11@example.com", "Me").getString("email"))
        waitUntil("the deck") { cards(main).isNotEmpty() }
        assertEquals(listOf("Ben"), cards(main))
        val card = deck(main).allResolvers[0] as CardSwipeAdapter
        assertEquals(ben.getString("tag"), card.profile.tag)
        assertTrue(texts(main).toString(), texts(main).contains("Ben"))
    }
}
