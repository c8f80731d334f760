package me.sendlike.app.managers.matched

import io.realm.Realm
import me.sendlike.app.consts.Database
import me.sendlike.app.persistences.Matching

/**
 * Removes only the first Matching with this idx. No match does nothing.
 */
internal class DeleteMatchingByIdxTransaction(private val idx: Int): Realm.Transaction {
        override fun execute(realm: Realm) {
                realm.where(Matching::class.java)
                        .equalTo(Database.COLUMN_IDX, idx)
                        .findFirst()
                        ?.deleteFromRealm()
        }
}
