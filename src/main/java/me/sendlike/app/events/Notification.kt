/*
 * Notification data made of channel, user, badge, title, content and type; id defaults to 0 and
 * enabled to true.
 */
package me.sendlike.app.events

class Notification(
        val cid: String? = null,

        val uid: String? = null,

        val badge: Int? = null,

        val title: String? = null,

        val content: String? = null,

        val type: String? = "",

        val id: Int = 0,

        val enabled: Boolean = true
)
