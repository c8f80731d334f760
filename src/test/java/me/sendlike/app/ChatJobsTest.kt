/*
 * Robolectric tests of the chat features, run against AppTest's server: the channel list, message
 * paging, sending with retry, read receipts, push notifications and leaving a channel. Each test
 * first calls matched(). It creates two accounts that like each other, so the server opens one
 * channel, and it connects the second account as a raw socket.io peer whose received events
 * collect in a shared queue. The app side is then signed in, and the helpers drive its views on
 * the main looper, using waitUntil for work done on other threads. peerOffline closes that peer
 * after every test, so each test must have called matched().
 */
package me.sendlike.app

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import io.realm.Realm
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import me.sendlike.app.activities.ChatActivity
import me.sendlike.app.managers.DatabaseManager
import me.sendlike.app.services.PreferenceMessagingService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

class ChatJobsTest : AppTest() {
    /**
     * Set by matched(): the app account's and the peer account's sign-up JSON, each holding uid
     * and token, and the cid of the one channel they share.
     */
    private lateinit var me: JSONObject
    private lateinit var other: JSONObject
    private lateinit var cid: String
    private lateinit var peer: Socket
    /**
     * Every event the peer socket receives, tagged with its name. heard() takes from it, and a
     * test may also scan what is left. Its capacity is 100, and add throws IllegalStateException
     * once it is full.
     */
    private val heard = ArrayBlockingQueue<Pair<String, JSONObject>>(100)
    /**
     * Set by openChat, so a test can drive the chat screen's lifecycle later, as the unread test
     * does when it destroys it.
     */
    private var chatScreen: ActivityController<ChatActivity>? = null

    @After
    fun peerOffline() {
        peer.close()
    }

    /** [name]'s account and Bo's like each other: the server makes their channel; Bo is online over the socket. */
    private fun matched(name: String) {
        me = signUp("$name@example.com", name = name)
        other = signUp("bo.$name@example.com", name = "Bo")
        photo(other.getString("token"))
        // Both accounts redeem the same coupon key, and each then reacts to the other with 4.0
        // stars; that mutual reaction is what the server answers by creating the channel.
        server.addCoupon("c$name", 5)
        for ((a, b) in listOf(me to other, other to me)) {
            call("POST", "prefs/coupon", JSONObject().put("key", "c$name"), a.getString("token"))
            call("POST", "apps/matchings/${b.getString("uid")}/react", JSONObject().put("stars", "4.0"), a.getString("token"))
        }
        // Server state is read under the server's lock throughout. single() fails the setup unless
        // exactly one channel lists this account, which the per-name emails keep true.
        cid = synchronized(server) { server.channels.values.single { me.getString("uid") in it.members }.cid }
        // forceNew gives the peer its own connection rather than one shared with the app's socket.
        // The query passes device=2 and the peer account's token.
        peer = IO.socket(server.socketUrl, IO.Options().apply { forceNew = true; query = "device=2&token=${other.getString("token")}" })
        // Listeners are attached before connect(), so an event that arrives right after the
        // handshake is not missed.
        for (e in listOf("user:message", "user:message:read", "channel:leave")) peer.on(e) { heard.add(e to it[0] as JSONObject) }
        peer.connect()
    }

    /** Bo's photo, uploaded as his app would (POST media/files, multipart), then his profile's tag. */
    private fun photo(token: String) {
        // An 8x8 RGB image, encoded as PNG in memory.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val c = URL("${server.apiUrl}/media/files?type=image").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authentication", token)
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b")
        // The multipart body is written by hand with the boundary b declared above: one part named
        // file, then the closing --b-- line.
        c.outputStream.use { it.write("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.png\"\r\nContent-Type: image/png\r\n\r\n".toByteArray() + png + "\r\n--b--\r\n".toByteArray()) }
        // The upload answer carries the stored file's tag at data.success[0].tag. Setting that tag
        // as the profile's tags is what gives the row a photo to load.
        val tag = JSONObject(c.inputStream.use { String(it.readBytes()) }).getJSONObject("data").getJSONArray("success").getJSONObject(0).getString("tag")
        call("POST", "account/profile", JSONObject().put("tags", tag), token)
    }

    /** Bo's emit, answered through its ack. */
    private fun peerEmit(event: String, body: JSONObject): JSONObject {
        val q = ArrayBlockingQueue<JSONObject>(1)
        // The body object is changed in place, with id 0 and the channel's cid added. The one-slot
        // queue hands the ack's first argument back to the test thread.
        peer.emit(event, body.put("id", 0).put("cid", cid), Ack { q.add(it[0] as JSONObject) })
        // poll returns null after 10 seconds without an ack, and !! then fails the test with a
        // NullPointerException.
        return q.poll(10, TimeUnit.SECONDS)!!
    }

    private fun peerSays(text: String) = peerEmit("user:message", JSONObject().put("type", "text").put("data", JSONObject().put("message", text)))

    private fun heard(event: String): JSONObject {
        // Events with other names are taken off the queue and dropped until one matches. If
        // nothing arrives for 10 seconds, !! fails the test.
        while (true) heard.poll(10, TimeUnit.SECONDS)!!.let { if (it.first == event) return it.second }
    }

    private fun chatList(main: Activity): RecyclerView {
        main.findViewById<View>(R.id.tabChat).performClick()
        // A lambda, so the view is looked up again on each check and is found once it appears
        // after the tab click.
        val list = { main.findViewById<RecyclerView>(R.id.list) }
        waitUntil("the channel row") { list()?.getChildAt(0) != null }
        return list()
    }

    private fun row(list: RecyclerView, id: Int) = list.getChildAt(0).findViewById<TextView>(id)

    private fun openChat(main: Activity): ChatActivity {
        // Robolectric records the started intent instead of launching ChatActivity, so the test
        // polls for that intent and builds the chat screen from it.
        chatList(main).getChildAt(0).performClick()
        var intent: Intent? = null
        waitUntil("the chat started") { intent = shadowOf(main).nextStartedActivity; intent != null }
        chatScreen = Robolectric.buildActivity(ChatActivity::class.java, intent).setup()
        val chat = chatScreen!!.get()
        // The adapter being set stands for the chat's messages having loaded.
        waitUntil("the chat's messages") { chat.findViewById<RecyclerView>(R.id.list).adapter != null }
        return chat
    }

    private fun realm() = Realm.getDefaultInstance()
    /**
     * The channel's messages from Realm, newest first: the paging test reads idx 25 at first() and
     * idx 1 at last().
     */
    private fun messages() = DatabaseManager.message.get(realm(), cid)!!
    private fun channels() = DatabaseManager.channel.get(realm())!!
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Clicks the item at that position in the latest dialog's list. Position 0 is the
     * cancel-matching entry, as the list test's menu check shows.
     */
    private fun pick(item: Int) = dialog().listView.performItemClick(null, item, 0)
    private fun yes() {
        // button1 is the dialog's positive button. Idling the main looper afterwards runs whatever
        // the click posted.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
    private fun alert() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }
    /**
     * The idx the server records as last read by the app's account, or 0 when the channel or that
     * entry is missing.
     */
    private fun lastread() = synchronized(server) { server.channels[cid]?.lastread?.get(me.getString("uid")) ?: 0L }

    @Test
    fun chatListShowsChannelsWithLastMessageAndUnread() {
        // Both messages are sent before sign-in, so they reach the app only through the server.
        // The row must show count 2 and the second text, and the tab badge must show the same 2.
        matched("Cy")
        peerSays("hello")
        peerSays("are you there")
        val main = signIn("Cy@example.com")
        val list = chatList(main)
        waitUntil("the unread count") { row(list, R.id.unread).text == "2" }
        assertEquals("Bo", row(list, R.id.name).text)
        assertEquals("are you there", row(list, R.id.message).text)
        waitUntil("Bo's photo") { list.getChildAt(0).findViewById<ImageView>(R.id.profile).drawable is BitmapDrawable }
        assertEquals("2", main.findViewById<TextView>(R.id.badge).text)
        for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) { // held, then let go: the menu, and not the chat
            list.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 5f, 5f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(listOf(main.getString(R.string.cancel_matching), main.getString(R.string.report)),
            (0 until dialog().listView.adapter.count).map { dialog().listView.adapter.getItem(it).toString() })
    }

    @Test
    fun openingAChatLoadsNewestPageThenOlderOnScroll() {
        // With 25 messages, the first page holds 20 rows, idx 25 down to 6. Scrolling to position
        // 19, the last loaded row, pulls in the remaining 5.
        matched("Di")
        for (i in 1..25) peerSays("m$i")
        val chat = openChat(signIn("Di@example.com"))
        val list = chat.findViewById<RecyclerView>(R.id.list)
        waitUntil("the newest page") { list.adapter!!.itemCount == 20 }
        assertEquals("Bo", chat.findViewById<TextView>(R.id.toolbarTitle).text)
        assertEquals(25L, messages().first()!!.idx)
        waitUntil("the read receipt") { lastread() == 25L }
        list.scrollToPosition(19)
        waitUntil("the older page") { list.adapter!!.itemCount == 25 }
        assertEquals(1L, messages().last()!!.idx)
        // filter reads the queue without taking from it. Every read receipt the peer heard carried
        // idx 25, both for the first page and after the older page arrived.
        assertEquals(setOf(25), heard.filter { it.first == "user:message:read" }.map { it.second.getJSONObject("data").getInt("idx") }.toSet())
    }

    @Test
    fun sendingStoresAndShowsTheMessageAndRetriesOnError() {
        matched("Ed")
        val chat = openChat(signIn("Ed@example.com"))
        chat.findViewById<EditText>(R.id.message).setText("hi Bo")
        chat.findViewById<View>(R.id.send).performClick()
        assertEquals("hi Bo", heard("user:message").getJSONObject("data").getJSONObject("data").getString("message"))
        waitUntil("the sent message") { "hi Bo" in texts(chat) }
        assertEquals(1L, messages().single()!!.idx)
        // Taking the channel off the server makes the next send fail and brings up the retry
        // dialog. The channel is put back before yes(), so the resend succeeds.
        val channel = synchronized(server) { server.channels.remove(cid)!! }
        chat.findViewById<EditText>(R.id.message).setText("again")
        chat.findViewById<View>(R.id.send).performClick()
        waitUntil("the retry dialog") { alert() == chat.getString(R.string.message_sent_error_retry) }
        synchronized(server) { server.channels[cid] = channel }
        yes()
        waitUntil("the resent message") { "again" in texts(chat) }
        // The server's channel holds each text once and in order: the failed attempt was not
        // stored and the retry was.
        assertEquals(listOf("hi Bo", "again"), synchronized(server) { channel.messages.map { (it.data as Map<*, *>)["message"] } })
        ApplicationLoader.removeSocketManager() // offline: nothing is sent, and the text stays to send later
        chat.findViewById<EditText>(R.id.message).setText("later")
        chat.findViewById<View>(R.id.send).performClick()
        assertEquals("later", chat.findViewById<EditText>(R.id.message).text.toString())
    }

    @Test
    fun aChatWhoseOtherMemberIsGoneStillOpens() {
        matched("Ma")
        peerSays("still there?")
        val main = signIn("Ma@example.com")
        chatList(main)
        synchronized(server) { server.accounts.remove(other.getString("uid")) } // the channel's users: only me
        val chat = openChat(main)
        waitUntil("the message shown") { "still there?" in texts(chat) }
    }

    @Test
    fun aMessageFromTheOtherSideShowsInTheOpenChatAndIsCountedInTheList() {
        matched("Fa")
        val main = signIn("Fa@example.com")
        val chat = openChat(main)
        peerSays("in the chat")
        waitUntil("the message shown") { "in the chat" in texts(chat) }
        waitUntil("its read receipt") { lastread() == 1L }
        assertEquals(1, heard("user:message:read").getJSONObject("data").getInt("idx"))
        chat.findViewById<EditText>(R.id.message).setText("mine")
        chat.findViewById<View>(R.id.send).performClick()
        // The app's own message is idx 2, after the peer's idx 1. It stays at unread 1 until the
        // peer reports reading up to idx 2.
        waitUntil("my message stored unread") { messages().first()?.unread == 1 }
        peerEmit("user:message:read", JSONObject().put("idx", 2))
        waitUntil("my message read by Bo") { messages().first()?.unread == 0 }
        chatScreen!!.pause().stop().destroy() // back, then to the chat tab again: the list comes from the server
        main.findViewById<View>(R.id.tabHome).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chatList(main)
        peerSays("while away")
        waitUntil("counted unread") { row(list, R.id.unread).text == "1" && row(list, R.id.message).text == "while away" }
        assertEquals("1", main.findViewById<TextView>(R.id.badge).text)
    }

    @Test
    fun pushNotificationIsPostedUnlessItsChatIsOpenAndOpeningTheChatClearsIt() {
        matched("Gu")
        val main = signIn("Gu@example.com")
        val nm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // A fresh service is built on each call and fed this channel's data message, as a push
        // would deliver it.
        fun push() = Robolectric.buildService(PreferenceMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("type" to "user:message", "cid" to cid, "title" to "Bo: hi", "badge" to "1")))
        push()
        assertEquals(1, nm.allNotifications.size)
        openChat(main)
        // Opening the chat removed the notification posted before it. With the chat still open,
        // the second push posts none.
        assertEquals(0, nm.allNotifications.size)
        push()
        assertEquals(0, nm.allNotifications.size)
    }

    @Test
    fun leavingFromTheListRemovesTheChannel() {
        matched("Hu")
        peerSays("bye?")
        val main = signIn("Hu@example.com")
        val list = chatList(main)
        waitUntil("the message stored") { row(list, R.id.message).text == "bye?" }
        // A long press opens the row menu. Item 0 followed by the positive button leaves the
        // channel, which the peer hears as channel:leave carrying the channel's cid.
        list.getChildAt(0).performLongClick()
        pick(0)
        yes()
        waitUntil("the list emptied") { list.visibility == View.GONE }
        assertEquals(cid, heard("channel:leave").getJSONObject("data").getJSONObject("channel").getString("cid"))
        // On the app side, both the channel and its messages are gone from Realm.
        assertTrue(channels().isEmpty() && messages().isEmpty())
    }

    @Test
    fun leavingFromTheChatMenuClosesIt() {
        matched("Io")
        val chat = openChat(signIn("Io@example.com"))
        // The toolbar's more item opens a menu whose first entry, once confirmed, leaves the
        // channel here too.
        shadowOf(chat).clickMenuItem(R.id.actionMore)
        pick(0)
        yes()
        waitUntil("the chat closed") { chat.isFinishing }
        assertTrue(synchronized(server) { cid !in server.channels })
        assertTrue(channels().isEmpty())
    }

    @Test
    fun theOtherSidesLeaveClosesTheOpenChat() {
        matched("Jo")
        peerSays("last words")
        val chat = openChat(signIn("Jo@example.com"))
        waitUntil("the message shown") { "last words" in texts(chat) }
        peerEmit("channel:leave", JSONObject())
        waitUntil("the left dialog") { alert() == chat.getString(R.string.channel_leave_message) }
        // The messages are deleted as soon as the leave arrives, before the dialog is confirmed;
        // only confirming finishes the chat.
        assertTrue(messages().isEmpty())
        yes()
        assertTrue(chat.isFinishing)
    }

    @Test
    fun socketEventsAreHandledAppWide() {
        matched("Ka")
        val main = signIn("Ka@example.com")
        chatList(main)
        // With the home tab shown instead of the chat list, the message is still stored and
        // counted, so socket handling does not depend on the chat screen.
        main.findViewById<View>(R.id.tabHome).performClick()
        peerSays("to the home tab")
        waitUntil("stored and counted") { messages().size == 1 && DatabaseManager.channel.get(realm(), cid)?.unread == 1 }
        assertEquals("1", main.findViewById<TextView>(R.id.badge).text)
        peerEmit("channel:leave", JSONObject())
        waitUntil("the channel deleted") { DatabaseManager.channel.get(realm(), cid) == null && messages().isEmpty() }
        // Once the channel is gone no unread count remains, and the badge is hidden.
        assertEquals(View.GONE, main.findViewById<TextView>(R.id.badge).visibility)
    }

    @Test
    fun channelsMissingFromTheServersListAreDeletedWithTheirMessages() {
        matched("La")
        val main = signIn("La@example.com")
        chatList(main)
        peerSays("soon gone")
        waitUntil("the message stored") { messages().size == 1 }
        ApplicationLoader.removeSocketManager() // offline: Bo's leave does not reach the phone
        peerEmit("channel:leave", JSONObject())
        ApplicationLoader.connectSocketManager() // online again, as MainActivity's resume does
        // Switching tabs reloads the server's channel list. The channel the server no longer has
        // is dropped locally along with its messages, and the empty layout shows.
        main.findViewById<View>(R.id.tabHome).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.tabChat).performClick()
        waitUntil("the channel deleted") { channels().isEmpty() && main.findViewById<View>(R.id.emptyLayout).visibility == View.VISIBLE }
        assertTrue(messages().isEmpty())
    }
}
