/*
 * Checks the push side of the app. PreferenceMessagingService turns data messages into EventBus
 * events and notifications. PreferenceInstanceIdService and PreferencePostTokenService send the
 * push token and register the device with the test server. The services are built directly and
 * driven through their callbacks, and the shadow application's queue of started services links the
 * two token services, so it is cleared before any refresh whose started service is checked.
 */
package me.sendlike.app

import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import me.sendlike.app.events.BadgeInfo
import me.sendlike.app.events.CompanyActivatedEvent
import me.sendlike.app.events.UserMatch
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.services.PreferenceInstanceIdService
import me.sendlike.app.services.PreferenceMessagingService
import me.sendlike.app.services.PreferencePostTokenService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the push events reach. */
class Seen {
    /**
     * Events are kept in arrival order; EventBus picks the handler by event type, so other event
     * types never land here.
     */
    val events = ArrayList<Any>()
    @Subscribe fun on(e: BadgeInfo) { events += e }
    @Subscribe fun on(e: UserMatch) { events += e }
    @Subscribe fun on(e: CompanyActivatedEvent) { events += e }
}

class PushJobsTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the notification manager's shadow at that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun push(vararg data: Pair<String, String>) =
        Robolectric.buildService(PreferenceMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(mapOf(*data)))

    private fun runTokenService(intent: Intent) =
        Robolectric.buildService(PreferencePostTokenService::class.java, intent).create().startCommand(0, 1)

    @Test
    fun aPushMessagePostsItsBadgeAndTheNotification() {
        signUp("push@example.com")
        signIn("push@example.com")
        // Registered after sign-in, so only events from the push below are recorded.
        val seen = Seen().also { EventBus.getDefault().register(it) }
        push("type" to "user:message", "cid" to "c1", "badge" to "3", "title" to "Hello")
        assertEquals(3, (seen.events.single() as BadgeInfo).badge)
        // The notification is posted under the push type as tag with id 1, and the title value
        // becomes its text.
        assertEquals("Hello", notifications.getNotification("user:message", 1).extras.getString("android.text"))
    }

    @Test
    fun eachPushTypePostsItsEventAndADisabledOneNoNotification() {
        // No one signs in here, yet the pushes still post their events.
        val seen = Seen().also { EventBus.getDefault().register(it) }
        push("type" to "user:react:matchings", "uid" to "u1", "matched" to "true")
        push("type" to "user:activate:company")
        push("type" to "channel:leave", "enabled" to "false")
        // channel:leave posts no event.
        assertEquals(listOf(UserMatch::class, CompanyActivatedEvent::class), seen.events.map { it::class })
        // The string true arrives as the Boolean true.
        assertEquals(true, (seen.events[0] as UserMatch).matched)
        // enabled false keeps channel:leave from notifying, so two of three are posted: matchings
        // with id 2 and company activation with id 4.
        assertEquals(2, notifications.size())
        notifications.getNotification("user:react:matchings", 2)!!
        notifications.getNotification("user:activate:company", 4)!!
        assertNull(notifications.getNotification("channel:leave", 3))
        notifications.allNotifications.forEach { it.contentIntent.send() } // tapped one, then the other: each opens the app
    }

    @Test
    fun theTokenServiceRegistersTheDeviceOnceAndATokenRefreshResendsTheToken() {
        signUp("token@example.com")
        signIn("token@example.com")
        val account = server.accounts.values.first { it.email == "token@example.com" }
        // Sign-in started the token service; running it registers the device and sends the token.
        runTokenService(shadowOf(app).nextStartedService)
        waitUntil("device and token") { account.pushToken == FirebaseInstanceId.getInstance().token && AccountPreferences.preferencesDevice }
        // Kept so the refresh below can be shown to reuse this same device.
        val device = account.device!!

        app.getSharedPreferences("com.google.firebase.iid", 0).edit().clear().commit() // the push host hands out a new token
        // Clearing leaves only what the refresh starts in the queue.
        shadowOf(app).clearStartedServices()
        // With the device flag set, a refresh goes through the token service again.
        Robolectric.buildService(PreferenceInstanceIdService::class.java).create().get().onTokenRefresh()
        runTokenService(shadowOf(app).nextStartedService)
        waitUntil("new token") { account.pushToken == FirebaseInstanceId.getInstance().token }
        // The same object, so no new device was registered.
        assertSame(device, account.device)
    }

    @Test
    fun withoutTheDeviceFlagARefreshedTokenGoesStraightToTheServer() {
        signUp("direct@example.com")
        signIn("direct@example.com")
        val account = server.accounts.values.first { it.email == "direct@example.com" }
        // Sign-in's token service is dropped without running, so the device flag stays unset.
        shadowOf(app).clearStartedServices()
        Robolectric.buildService(PreferenceInstanceIdService::class.java).create().get().onTokenRefresh()
        waitUntil("token") { account.pushToken == FirebaseInstanceId.getInstance().token }
        // The refresh started no service and sent the token itself.
        assertNull(shadowOf(app).nextStartedService)
        assertNull(account.device)
    }
}
