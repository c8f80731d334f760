package me.sendlike.app.managers.matched

import io.realm.Realm
import me.sendlike.app.apis.responses.prefs.HistoryResponse
import me.sendlike.app.persistences.History

internal class UpdateHistoryTransaction(private val lists: Array<HistoryResponse.List>?): Realm.Transaction {
    override fun execute(realm: Realm) {
        // lists must not be null; HistoryManager only builds this with a non-null list.
        lists!!.forEach {
            realm.copyToRealmOrUpdate(History(
                it.idx,
                it.clover,
                it.total,
                it.type,
                it.title,
                it.timestamp
            ))
        }
    }
}
