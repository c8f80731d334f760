/*
 * Singleton EventBus subscriber that turns socket events into local database changes and follow-up
 * events, and Notification events into system notifications. It receives nothing until register is
 * called, and unregister stops delivery. Each database handler runs on the main thread, opens the
 * default Realm, closes it in finally even when a write throws, and only then posts ChannelEvent,
 * ChannelIndexEvent or BadgeInfo.
 */
package me.sendlike.app.managers

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.support.v4.app.NotificationCompat
import io.realm.Realm
import java.util.UUID
import me.sendlike.app.ApplicationLoader
import me.sendlike.app.R
import me.sendlike.app.activities.MainActivity
import me.sendlike.app.events.BadgeInfo
import me.sendlike.app.events.ChannelEvent
import me.sendlike.app.events.ChannelIndexEvent
import me.sendlike.app.events.Notification
import me.sendlike.app.sockets.events.SocketChannelLeaveEvent
import me.sendlike.app.sockets.events.SocketConnectEvent
import me.sendlike.app.sockets.events.SocketUserMessageEvent
import me.sendlike.app.sockets.events.SocketUserMessageReadEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object SocketEventHandler {

    fun register() {
        EventBus.getDefault().register(this)
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: Notification) {
        // Disabled notifications are dropped; this handler runs on the posting thread because it
        // names no thread mode.
        if (event.enabled) {
            val application = ApplicationLoader.sApplicationContext
            val intent = Intent(application, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, which opens MainActivity and clears activities above an existing
            // instance.
            val pendingIntent = PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val builder = NotificationCompat.Builder(application)
                    .setSmallIcon(R.drawable.ic_stat_bar)
                    .setContentTitle(event.title)
                    .setContentText(event.content)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)

            val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The tag and id pair decides replacement: a new notification with the same type and
            // id replaces the one shown.
            notificationManager.notify(event.type, event.id, builder.build())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocketChannelLeaveEvent) {
        var realm: Realm? = null
        try {
            realm = Realm.getDefaultInstance()
            // If the delete throws, the exception propagates after the Realm is closed and neither
            // event is posted.
            DatabaseManager.channel.delete(realm, event.cid)
        } finally {
            if (realm != null) {
                realm.close()
            }
        }
        EventBus.getDefault().post(ChannelEvent(event.cid))
        EventBus.getDefault().post(BadgeInfo())
    }

    @Subscribe
    fun onEvent(event: SocketConnectEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocketUserMessageEvent) {
        var realm: Realm? = null
        try {
            realm = Realm.getDefaultInstance()
            // A fresh random UUID is generated for every incoming message and passed with it to
            // the message manager.
            DatabaseManager.message.update(realm, UUID.randomUUID().toString(), event.cid, event.socketMessage)
            DatabaseManager.channel.updateMessage(realm, event.cid, event.socketMessage)
        } finally {
            if (realm != null) {
                realm.close()
            }
        }
        // The database calls above run even when socketMessage is null; only the index and badge
        // events are skipped then.
        if (event.socketMessage != null) {
            EventBus.getDefault().post(ChannelIndexEvent(event.cid, event.socketMessage?.idx!!))
            EventBus.getDefault().post(BadgeInfo())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocketUserMessageReadEvent) {
        var realm: Realm? = null
        try {
            realm = Realm.getDefaultInstance()
            // A null sender id throws inside the try, so the Realm is still closed; this handler
            // posts no events.
            DatabaseManager.message.updateUnRead(realm, event.cid, event.idx, event.sender.id!!)
        } finally {
            if (realm != null) {
                realm.close()
            }
        }
    }

}
