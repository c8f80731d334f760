/*
 * Stores one channel record in Realm: a required cid plus nullable name, numeric, text,
 * unread-count and timestamp fields. Realm builds instances through the empty primary constructor,
 * and the secondary constructor fills every field in one call.
 */
package me.sendlike.app.persistences

import io.realm.RealmObject
import java.util.Date

open class Channel() : RealmObject() {
    var cid: String = ""
    var name: String? = null
    var birthday: Long? = 0
    var height: Float? = 0f
    var state: Int? = 0
    var uid: String? = null
    var profile: String? = null
    var data: String? = null
    var message: String? = null
    var unread: Int? = 0
    var meters: Float? = 0f
    var timestamp: Date? = null

    /**
     * Runs the empty constructor first, then overwrites each field, so passing null replaces the 0
     * defaults with null.
     */
    constructor(cid: String, name: String?, birthday: Long?, height: Float?, state: Int?, uid: String?, profile: String?, data: String?, message: String?, unread: Int?, meters: Float?, timestamp: Date?) : this() {
        this.cid = cid
        this.name = name
        this.birthday = birthday
        this.height = height
        this.state = state
        this.uid = uid
        this.profile = profile
        this.data = data
        this.message = message
        this.unread = unread
        this.meters = meters
        this.timestamp = timestamp
    }
}
