/*
 * Turns incoming Firebase data messages into EventBus events for the app. The data map of each
 * message supplies keys such as badge, cid, uid, type and title. The type chooses which extra
 * event is posted and which notification id is used, and a Notification event with all the fields
 * is posted last for every non-empty message.
 */
package me.sendlike.app.services

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import me.sendlike.app.ApplicationLoader
import me.sendlike.app.R
import me.sendlike.app.apis.consts.Tag
import me.sendlike.app.events.BadgeInfo
import me.sendlike.app.events.CompanyActivatedEvent
import me.sendlike.app.events.Notification
import me.sendlike.app.events.UserMatch
import org.greenrobot.eventbus.EventBus

class PreferenceMessagingService : FirebaseMessagingService() {

    /* companion object */
    companion object {
        private val logTag: String = Tag.PREFIX + "_" + PreferenceMessagingService::class.java.simpleName
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        val notificationId: Int
        // A null message or an empty data map posts nothing.
        if ((message?.data?.size ?: 0) > 0) {
            Log.d(logTag, "Message data payload: " + message?.data)

            val badge: String? = message?.data?.get("badge")
            val cid: String? = message?.data?.get("cid")
            val uid: String? = message?.data?.get("uid")
            // The payload's title key becomes the body text, while the shown title is always the
            // app name.
            val body: String? = message?.data?.get("title")
            val type: String? = message?.data?.get("type")
            val matched: String? = message?.data?.get("matched")
            // A missing enabled key defaults to true, and any value other than "true", ignoring
            // case, gives false.
            val enabled = message?.data?.get("enabled")?.toBoolean() ?: true

            val title = ApplicationLoader.sApplicationContext.resources.getString(R.string.app_name)

            // For example, type user:message with badge "3" broadcasts 3, posts BadgeInfo and uses
            // id 1, while an unknown type gets id 0.
            when (type) {
                "user:message" -> {
                    val count = badge?.toInt() ?: 0

                    // Broadcast unread count
                    ApplicationLoader.broadcastUnreadBadge(count)

                    EventBus.getDefault().post(BadgeInfo(cid, count, body))

                    notificationId = 1
                }
                "user:react:matchings" -> {
                    EventBus.getDefault().post(UserMatch(uid, matched?.toBoolean()))

                    notificationId = 2
                }
                "user:activate:company" -> {
                    EventBus.getDefault().post(CompanyActivatedEvent())

                    notificationId = 4
                }
                "channel:leave" -> {
                    notificationId = 3
                }
                "user:activate:done", "user:active:done" -> {
                    notificationId = 5
                }
                else -> {
                    notificationId = 0
                }
            }

            val notification = Notification(cid, uid, badge?.toInt() ?: 0, title, body ?: "", type, notificationId, enabled)
            EventBus.getDefault().post(notification)
        }
    }
}
