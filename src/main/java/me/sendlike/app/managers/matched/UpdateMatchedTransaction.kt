package me.sendlike.app.managers.matched

import io.realm.Realm
import me.sendlike.app.apis.responses.accounts.MatchingsResponse
import me.sendlike.app.persistences.Matched

internal class UpdateMatchedTransaction(private val matchings: Array<MatchingsResponse.Matching>): Realm.Transaction {
        override fun execute(realm: Realm) {
                // Clearing first makes this a full replacement, so an empty array leaves the table
                // empty.
                realm.where(Matched::class.java).findAll().deleteAllFromRealm()
                matchings.forEach {
                        realm.copyToRealmOrUpdate(Matched(
                                it.uid,
                                it.profile,
                                it.name
                        ))
                }
        }
}
