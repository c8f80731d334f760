package me.sendlike.app.managers.matched

import io.realm.Realm
import me.sendlike.app.apis.responses.accounts.MatchingsResponse
import me.sendlike.app.persistences.Matched

class MatchedManager {
        fun delete(realm: Realm?, uid: String) {
                realm?.executeTransaction(DeleteMatchedTransaction(uid))
        }

        fun get(realm: Realm?): Matched? {
                return realm?.where(Matched::class.java)?.findAll()?.firstOrNull()
        }

        /**
         * A null array leaves the stored rows untouched, while an empty array clears them.
         */
        fun update(realm: Realm?, matchings: Array<MatchingsResponse.Matching>?) {
                if (matchings != null) {
                        realm?.executeTransaction(
                                UpdateMatchedTransaction(
                                        matchings
                                )
                        )
                }
        }
}
