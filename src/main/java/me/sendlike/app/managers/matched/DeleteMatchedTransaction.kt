package me.sendlike.app.managers.matched

import io.realm.Realm
import me.sendlike.app.consts.Database
import me.sendlike.app.persistences.Matched

/**
 * Removes only the first Matched with this uid. No match does nothing.
 */
internal class DeleteMatchedTransaction(private val uid: String): Realm.Transaction {
        override fun execute(realm: Realm) {
                realm.where(Matched::class.java)
                        .equalTo(Database.COLUMN_UID, uid)
                        .findFirst()
                        ?.deleteFromRealm()
        }
}
