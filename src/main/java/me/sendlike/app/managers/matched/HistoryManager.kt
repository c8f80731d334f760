package me.sendlike.app.managers.matched

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import me.sendlike.app.apis.responses.prefs.HistoryResponse
import me.sendlike.app.consts.Database
import me.sendlike.app.persistences.History

class HistoryManager {
    fun delete(realm: Realm?) {
        realm?.executeTransaction(ClearHistoryTransaction)
    }

    fun get(realm: Realm?): RealmResults<History>? {
        return realm?.where(History::class.java)?.findAllSorted(Database.COLUMN_IDX, Sort.DESCENDING)
    }

    /**
     * Does nothing when data or its list is null; otherwise upserts the entries without removing
     * older rows.
     */
    fun update(realm: Realm?, data: HistoryResponse.Data?) {
        data?.list?.let {
            realm?.executeTransaction(UpdateHistoryTransaction(it))
        }
    }
}
