/*
 * Stores one Realm setting as a string value under an id taken from a ConfigType.
 */
package me.sendlike.app.persistences

import io.realm.RealmObject
import me.sendlike.app.persistences.types.ConfigType

open class Config : RealmObject {
    var id: String = ""
    var value: String? = null

    /**
     * No-argument constructor Realm needs; value stays null.
     */
    constructor() {
        this.id = ""
    }

    constructor(configType: ConfigType, value: String?) : this() {
        // Two Config objects built from the same ConfigType get the same id.
        this.id = configType.toString()
        this.value = value
    }
}
