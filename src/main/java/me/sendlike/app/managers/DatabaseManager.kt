/*
 * Central access point to per-entity database managers, each built lazily on first use and then
 * shared, plus three helpers that act on a caller-supplied Realm and do nothing when it is null.
 */
package me.sendlike.app.managers

import io.realm.Realm
import io.realm.RealmObject
import me.sendlike.app.managers.matched.ChannelManager
import me.sendlike.app.managers.matched.HistoryManager
import me.sendlike.app.managers.matched.MatchedManager
import me.sendlike.app.managers.matched.MatchingManager
import me.sendlike.app.managers.matched.MessageManager
import me.sendlike.app.managers.matched.ProfileManager
import me.sendlike.app.managers.matched.SkuManager
import me.sendlike.app.managers.matched.SubscriptionManager
import me.sendlike.app.persistences.Config

object DatabaseManager {

    val config: Config by lazy { Config() }
    val matching by lazy { MatchingManager() }
    val matched by lazy { MatchedManager() }
    val sku by lazy { SkuManager() }
    val profile by lazy { ProfileManager() }
    val subscription by lazy { SubscriptionManager() }
    val channel by lazy { ChannelManager() }
    val message by lazy { MessageManager() }
    val history by lazy { HistoryManager() }

    fun deleteAll(realm: Realm?) {
        realm?.executeTransaction { it.deleteAll() }
    }

    /**
     * Opens no transaction, so the caller must already be inside a Realm write transaction.
     */
    fun update(realm: Realm?, realmObject: RealmObject) {
        realm?.let {
            it.copyToRealmOrUpdate(realmObject)
        }
    }

    /**
     * Wraps the upsert in its own transaction, so it must not be called from inside another one.
     */
    fun updateTransaction(realm: Realm?, realmObject: RealmObject?) {
        realm?.executeTransaction {
            it.copyToRealmOrUpdate(realmObject)
        }
    }
}
