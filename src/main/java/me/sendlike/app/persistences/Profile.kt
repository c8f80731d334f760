/*
 * Stores one user's profile in Realm: a required uid plus nullable contact details, verification
 * flags, work, birthday, body measures and lifestyle codes. The empty primary constructor lets
 * Realm create instances, and the secondary constructor sets every field in one call.
 */
package me.sendlike.app.persistences

import io.realm.RealmObject

open class Profile() : RealmObject() {
    var uid: String = ""
    var email: String? = null
    var name: String? = null
    var profile: String? = null
    var additional: String? = null
    var country: String? = null
    var contact: String? = null
    var verified: Boolean? = null
    var activated: Boolean? = null
    var job: String? = null
    var division: String? = null
    var birthday: Long? = null
    var sex: Int? = null
    var height: Float? = null
    var value: Float? = null
    var states: Int? = null
    /**
     * religion, smoke, drink and body start at 0, while the other optional fields start as null,
     * so a profile built with the empty constructor reads 0 for these four.
     */
    var religion: Int? = 0
    var bio: String? = null
    var edu: String? = null
    var smoke: Int? = 0
    var drink: Int? = 0
    var body: Int? = 0

    /**
     * Runs the empty constructor, then copies each argument into its same-named field. Every
     * argument except uid may be null, and a null overrides the 0 defaults.
     */
    constructor(
        uid: String, email: String?, name: String?, profile: String?, additional: String?,
        country: String?, contact: String?, verified: Boolean?, activated: Boolean?,
        job: String?, division: String?, birthday: Long?,  sex: Int?,
        height: Float?, value: Float?, states: Int?, religion: Int?, bio: String?,
        edu: String?, smoke: Int?, drink: Int?, body: Int?
    ) : this() {
        this.uid = uid
        this.email = email
        this.name = name
        this.profile = profile
        this.additional = additional
        this.country = country
        this.contact = contact
        this.verified = verified
        this.activated = activated
        this.job = job
        this.division = division
        this.birthday = birthday
        this.sex = sex
        this.height = height
        this.value = value
        this.states = states
        this.religion = religion
        this.bio = bio
        this.edu = edu
        this.smoke = smoke
        this.drink = drink
        this.body = body

    }
}
