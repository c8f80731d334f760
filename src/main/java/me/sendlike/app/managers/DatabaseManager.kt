package me.sendlike.app.managers

import io.realm.Realm
import io.realm.RealmObject
import me.sendlike.app.managers.matched.ChannelManager as Channel
import me.sendlike.app.managers.matched.HistoryManager as History
import me.sendlike.app.managers.matched.MatchedManager as Matched
import me.sendlike.app.managers.matched.MatchingManager as Matching
import me.sendlike.app.managers.matched.MessageManager as Message
import me.sendlike.app.managers.matched.ProfileManager as Profile
import me.sendlike.app.managers.matched.SkuManager as Sku
import me.sendlike.app.managers.matched.SubscriptionManager as Subscription
import me.sendlike.app.persistences.Config

/**
 * Each manager is created on its first access and shared after that.
 */
object DatabaseManager {

    val config: Config by lazy { Config() }
    val matching by lazy { Matching() }
    val matched by lazy { Matched() }
    val sku by lazy { Sku() }
    val profile by lazy { Profile() }
    val subscription by lazy { Subscription() }
    val channel by lazy { Channel() }
    val message by lazy { Message() }
    val history by lazy { History() }

    fun deleteAll(realm: Realm?) {
        // Removes every object in this Realm in one transaction. A null Realm does nothing.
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
     * Runs its own transaction, so it must not be called from inside another one.
     */
    fun updateTransaction(realm: Realm?, realmObject: RealmObject?) {
        realm?.executeTransaction {
            it.copyToRealmOrUpdate(realmObject)
        }
    }
}
