/*
 * Gives every Robolectric test a fresh app process against one StubServer that lives for the whole
 * JVM. The runner clears EventBus's default instance, setup grants location, and teardown detaches
 * the shared tab fragments and the socket, then lets the socket's event thread drain. Tests drive
 * screens by idling the main looper in short steps while network replies arrive on other threads,
 * open each started activity themselves, and create accounts over plain HTTP as another client
 * would.
 */
package me.sendlike.app

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import me.sendlike.app.activities.SignInActivity
import me.sendlike.app.fragments.ChatFragment
import me.sendlike.app.fragments.HomeFragment
import me.sendlike.app.fragments.SettingFragment
import io.socket.thread.EventThread
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import android.content.Intent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Each test is a new process: the default EventBus that ApplicationLoader installs is gone before it starts. */
class AppRunner(test: Class<*>) : RobolectricTestRunner(test) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // The field is cleared on the sandbox's own EventBus class, the one the app sees, so the
        // next EventBus.getDefault() builds a new bus with no subscribers from an earlier test.
        sandbox.bootstrappedClass<Any>(EventBus::class.java).getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/** The app under Robolectric against the stub server, as a phone with location granted would run it. */
@RunWith(AppRunner::class)
abstract class AppTest {
    companion object {
        /**
         * Started lazily once and shared by every test in the JVM, so accounts made by earlier
         * tests stay on it.
         */
        val server: StubServer by lazy { StubServer.start() }
    }

    @Before
    fun setUpPhone() {
        // Reading server starts it before any screen makes a request.
        server
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /** What a new process would not keep: the tab fragments (process-wide singletons) on this test's screen, and
     * the socket, even one still connecting, with the events its thread still holds for the bus. */
    @After
    fun endProcess() {
        for (f in listOf(HomeFragment.instance, ChatFragment.instance, SettingFragment.instance))
            // runCatching keeps one failed removal from stopping the others or the socket cleanup.
            runCatching { f.fragmentManager?.beginTransaction()?.remove(f)?.commitNowAllowingStateLoss() } // gone with a closed screen
        ApplicationLoader.socketManager?.disconnect()
        ApplicationLoader.removeSocketManager()
        // A no-op queued on the socket's EventThread runs only after everything queued before it,
        // so once it counts down those events have been handed on; the wait gives up after 5
        // seconds instead of hanging.
        val drained = CountDownLatch(1)
        EventThread.exec { drained.countDown() }
        drained.await(5, TimeUnit.SECONDS)
    }

    /** Runs the main looper as the phone would, while the network answers on its own threads, until [done] holds. */
    fun waitUntil(what: String, timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // done is tried before each check, and a timeout throws IllegalStateException naming
            // what was awaited.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // 50 ms of looper time per step lets posted and delayed main-thread work run, and the
            // 10 ms sleep gives the network threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Waits for the next screen [from] starts, and opens it as the system would. */
    fun next(from: Activity, timeoutMs: Long = 10000): Activity {
        var intent: Intent? = null
        // nextStartedActivity takes the intent off the list, so each started screen is seen only
        // once.
        waitUntil("a screen after ${from.javaClass.simpleName}", timeoutMs) { intent = shadowOf(from).nextStartedActivity; intent != null }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent!!.component!!.className) as Class<Activity>
        // The screen is built with the intent that started it, so it reads its extras as it would
        // on a device, and setup() runs it through resume.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** A request to the stub server as another client would send it. */
    fun call(method: String, path: String, body: JSONObject? = null, token: String? = null): JSONObject {
        val c = URL("${server.apiUrl}/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        if (token != null) c.setRequestProperty("Authentication", token)
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        // An error status makes inputStream throw an IOException, so only successful calls return
        // a body.
        return JSONObject(c.inputStream.use { String(it.readBytes()) })
    }

    /** Another person's sign-up; gives their data (uid, token...). */
    fun signUp(email: String, password: String = "password1", name: String = "Ada", more: JSONObject = JSONObject()): JSONObject =
        call("POST", "account/signup", more.put("email", email).put("password", password).put("name", name)).getJSONObject("data")

    /** Signs in on the sign-in screen as its user would; gives the screen that follows (MainActivity). */
    fun signIn(email: String, password: String = "password1"): Activity {
        val screen = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.email).setText(email)
        screen.findViewById<EditText>(R.id.password).setText(password)
        // Only the click is made here; next waits for the server's reply and the screen it starts.
        screen.findViewById<View>(R.id.done).performClick()
        return next(screen)
    }

    /** The visible texts of an activity's screen. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // isShown is false when this view or any ancestor is hidden, and returning early skips
            // the whole hidden subtree.
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
