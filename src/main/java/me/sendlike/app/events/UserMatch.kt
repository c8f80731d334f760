/*
 * Pairs a user id with a match flag that defaults to false but may be null.
 */
package me.sendlike.app.events

class UserMatch(
        val uid: String? = null,
        val matched: Boolean? = false
)
