package me.sendlike.app.managers.matched

import io.realm.Realm
import me.sendlike.app.persistences.History

/**
 * Holds no state, so one object serves every clear call.
 */
internal object ClearHistoryTransaction: Realm.Transaction {
    override fun execute(realm: Realm) {
        realm.where(History::class.java).findAll().deleteAllFromRealm()
    }
}
