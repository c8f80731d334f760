/*
 * Holds a channel id, a badge count and a title, all nullable.
 */
package me.sendlike.app.events

class BadgeInfo(
        val cid: String? = null,
        val badge: Int? = null,
        val title: String? = null
)
