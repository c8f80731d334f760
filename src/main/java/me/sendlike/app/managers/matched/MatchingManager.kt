package me.sendlike.app.managers.matched

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import me.sendlike.app.apis.responses.accounts.MatchingsResponse
import me.sendlike.app.consts.Database
import me.sendlike.app.persistences.Matching
import java.util.Date

class MatchingManager {
        /**
         * Deletes the first row whose uid matches; if none is found, nothing changes.
         */
        fun delete(realm: Realm?, uid: String) {
                realm?.executeTransaction(DeleteMatchingByUidTransaction(uid))
        }

        /**
         * Same as the uid variant, keyed on the idx column.
         */
        fun delete(realm: Realm?, idx: Int) {
                realm?.executeTransaction(DeleteMatchingByIdxTransaction(idx))
        }

        /**
         * Earliest-timestamp matching, the head of the queue, or null when the table is empty.
         */
        fun get(realm: Realm?): Matching? {
                return realm?.where(Matching::class.java)
                        ?.findAllSorted(arrayOf(Database.COLUMN_TIMESTAMP), arrayOf(Sort.ASCENDING))
                        ?.firstOrNull()
        }

        fun get(realm: Realm?, uid: String): Matching? {
                return realm?.where(Matching::class.java)?.equalTo(Database.COLUMN_UID, uid)?.findFirst()
        }

        /**
         * Every matching, earliest timestamp first, matching the order get(realm) picks its head
         * from.
         */
        fun getAll(realm: Realm?): RealmResults<Matching>? {
                return realm?.where(Matching::class.java)?.findAllSorted(arrayOf(Database.COLUMN_TIMESTAMP), arrayOf(Sort.ASCENDING))
        }

        /**
         * Leaves only the server entries whose myStars is 0; a null array writes nothing. Example:
         * stored A (timestamp T1) and B, and server A(0), C(0), D(2), leave A keeping T1, C
         * stamped now plus 1 ms, and B removed; D is never written.
         */
        fun update(realm: Realm?, starCount: Int, matchings: Array<MatchingsResponse.Matching>?) {
                if (matchings != null) {
                        realm?.executeTransaction(object : Realm.Transaction {
                                override fun execute(realm: Realm) {
                                        // Marks every stored row with myStars 1. Rows the loop
                                        // below rewrites get their server value 0 back; the rest
                                        // stay marked for the final delete.
                                        realm.where(Matching::class.java).findAll()?.map {
                                                it.myStars = 1
                                                realm.copyToRealmOrUpdate(it)
                                        }
                                        matchings.forEachIndexed { index, matching ->
                                                if (matching.myStars == 0) {
                                                        // An existing row's timestamp is reused, found by
                                                        // uid before the final delete removes anything, so a
                                                        // profile keeps its place in the queue. A new one
                                                        // gets the current time plus its list index in
                                                        // milliseconds, so new entries sort in server order.
                                                        // Missing meters become 0.
                                                        realm.copyToRealmOrUpdate(
                                                                Matching(
                                                                        matching.idx!!,
                                                                        matching.uid,
                                                                        matching.name,
                                                                        matching.company,
                                                                        matching.division,
                                                                        matching.sex,
                                                                        matching.height,
                                                                        matching.states,
                                                                        matching.bio,
                                                                        matching.religion,
                                                                        matching.birthday,
                                                                        matching.profile,
                                                                        matching.additional,
                                                                        matching.edu,
                                                                        matching.job,
                                                                        matching.smoke,
                                                                        matching.drink,
                                                                        matching.body,
                                                                        matching.stars,
                                                                        matching.myStars,
                                                                        matching.meters?.toInt()
                                                                                ?: 0,
                                                                        matching.filled,
                                                                        matching.likes,
                                                                        (matching.uid?.let {
                                                                                get(
                                                                                        realm,
                                                                                        it
                                                                                )
                                                                        }?.timestamp
                                                                                ?: Date(Date().time + index))
                                                                )
                                                        )
                                                }
                                        }
                                        realm.where(Matching::class.java).greaterThan(
                                                Database.COLUMN_MY_STARS,
                                                0
                                        ).findAll().deleteAllFromRealm() // drop every matching not re-added above with myStars == 0
                                }
                        })

                }
        }

        /**
         * Sets myStars on the row for uid; if there is no such row or the realm is null, nothing
         * is written. The object is fetched outside the transaction and changed inside it.
         */
        fun update(realm: Realm?, uid: String, myStars: Int) {
                get(realm, uid)?.let {
                        realm?.executeTransaction(
                                        SetMyStarsTransaction(
                                                        it,
                                                        myStars
                                        )
                        )
                }
        }
}
