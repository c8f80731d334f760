/*
 * Keeps at most one Subscription row in Realm. update deletes every existing row and writes the
 * row from the response, both inside one transaction. get looks the row up by uid.
 */
package me.sendlike.app.managers.matched

import io.realm.Realm
import me.sendlike.app.apis.responses.prefs.SubscriptionsResponse
import me.sendlike.app.consts.Database
import me.sendlike.app.persistences.Subscription

class SubscriptionManager {
  class UpsertSubscriptionTransaction(private val data: SubscriptionsResponse.Data): Realm.Transaction {
    override fun execute(realm: Realm) {
      // Clearing the table first means only the latest subscription remains, even when its uid
      // differs from the old row's uid.
      realm.delete(Subscription::class.java)

      // If data.uid is null, the !! throws and the transaction is cancelled, so the delete above
      // is undone as well.
      realm.copyToRealmOrUpdate(
        Subscription(
          data.uid!!,
          data.remain,
          data.clover1,
          data.clover2,
          data.clover3,
          data.total,
          data.from,
          data.to,
          data.title,
          data.subidx,
          data.finished,
          data.renew
        )
      )
    }
  }

  fun get(realm: Realm?, uid: String): Subscription? {
    return realm?.where(Subscription::class.java)
      ?.equalTo(Database.COLUMN_UID, uid)
      ?.findFirst()
  }

  fun update(realm: Realm?, data: SubscriptionsResponse.Data?){
    data?.let {
      realm?.executeTransaction(UpsertSubscriptionTransaction(it))
    }
  }
}
