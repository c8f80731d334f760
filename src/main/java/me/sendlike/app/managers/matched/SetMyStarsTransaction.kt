package me.sendlike.app.managers.matched

import io.realm.Realm
import me.sendlike.app.persistences.Matching

/**
 * myStars is assigned inside execute, so a managed Matching, as passed by MatchingManager, is
 * changed within the open transaction.
 */
internal class SetMyStarsTransaction(private val matching: Matching, private val myStars: Int): Realm.Transaction {
        override fun execute(realm: Realm) {
                matching.myStars = myStars
                realm.copyToRealmOrUpdate(
                        matching
                )
        }
}
