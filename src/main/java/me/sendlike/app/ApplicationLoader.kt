/*
 * Sets up process-wide state when the app starts: crash reporting, a static application context
 * and main-thread handler, the device language, the default Realm configuration and the default
 * EventBus with its generated subscriber index, then registers the socket event handler. The
 * companion object exposes this state so other code can reach it without its own Context, and it
 * owns at most one socket client at a time. connectSocketManager builds and connects that client
 * only while none exists, and removeSocketManager disconnects it and clears the slot. onCreate
 * must run before any companion member reads sApplicationContext or sApplicationHandler, since
 * both are lateinit.
 */
package me.sendlike.app

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.support.multidex.MultiDexApplication
import android.util.Log
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import io.fabric.sdk.android.Fabric
import io.realm.Realm
import io.realm.RealmConfiguration
import io.socket.client.IO
import me.sendlike.app.client.EventSubscriberIndex
import me.sendlike.app.consts.Database
import me.sendlike.app.consts.SDK
import me.sendlike.app.managers.SocketEventHandler
import me.sendlike.app.persistences.migrations.RealmMigrationWrapper
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.sockets.client.SocketWrapper
import me.sendlike.app.sockets.models.SocketConnection
import me.sendlike.app.sockets.types.DeviceType
import org.greenrobot.eventbus.EventBus

class ApplicationLoader : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        Fabric.with(this, Crashlytics())
        Fabric.with(this, Answers(), Crashlytics())
        sApplicationContext = applicationContext

        // Bound to the main looper, so anything posted through this handler runs on the UI thread.
        sApplicationHandler = Handler(sApplicationContext.mainLooper)

        language = resources.configuration.locale.language

        Realm.init(this)
        val realmConfigBuilder = RealmConfiguration.Builder()
                .name(Database.NAME)
                .schemaVersion(Database.VERSION.toLong())
                .migration(RealmMigrationWrapper())
        // On the beta flavor a schema version change wipes the database instead of running
        // RealmMigrationWrapper, so stored data is lost rather than migrated.
        if (BuildConfig.FLAVOR == "beta") {
            realmConfigBuilder.deleteRealmIfMigrationNeeded()
        }
        Realm.setDefaultConfiguration(realmConfigBuilder.build())

        // installDefaultEventBus makes this instance the one EventBus.getDefault() returns, and
        // EventBus throws if a default instance already exists, so it must be installed once and
        // before SocketEventHandler.register.
        EventBus.builder().addIndex(EventSubscriberIndex()).installDefaultEventBus()
        SocketEventHandler.register()
    }

    override fun onTerminate() {
        SocketEventHandler.unregister()
        super.onTerminate()
    }

    companion object {
        private val TAG = "ApplicationLoader"
        lateinit var sApplicationContext: Context
        lateinit var sApplicationHandler: Handler
        var socketManager: SocketWrapper? = null
        var language: String? = null

        /**
         * Sends the launcher badge-count broadcast for SplashActivity; any exception is swallowed,
         * so a failure just leaves the badge unchanged.
         */
        fun broadcastUnreadBadge(number: Int) {
            try {
                val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
                intent.putExtra("badge_count_package_name", sApplicationContext.packageName)
                intent.putExtra("badge_count_class_name", "me.sendlike.app.activities.SplashActivity")
                intent.putExtra("badge_count", number)
                sApplicationContext.sendBroadcast(intent)
            } catch (ignored: Exception) {

            }
        }

        fun connectSocketManager() {
            // Does nothing if a client already exists or no account is enabled, so repeated calls
            // never open a second connection.
            if (socketManager == null && AccountPreferences.hasEnabledAccounts()) {
                Log.d("API_", "socketManager!!!")

                val connection = SocketConnection(
                        SDK.INSTANCE.getSOCKET_URL(),
                        DeviceType.MOBILE,
                        AccountPreferences.getToken())
                socketManager = SocketWrapper(IO.socket(connection.uri, connection.options))
                // Emitters are bound before connect so that events arriving right after the
                // connection opens are not missed.
                socketManager?.bindBroadcastEmitters()
                socketManager?.connect()
            }
        }

        fun removeSocketManager() {
            if (socketManager != null) {
                if (socketManager?.isConnected() == true) {
                    socketManager?.disconnect()
                }
            }
            // Cleared even when the client was not connected, so the next connectSocketManager
            // call builds a fresh one.
            socketManager = null
        }
    }
}
