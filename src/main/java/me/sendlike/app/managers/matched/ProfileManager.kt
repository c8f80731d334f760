/*
 * Caches one Profile row per uid in Realm. update builds a Profile from a ProfileResponse.Data and
 * writes it inside a transaction. get reads the row back by uid and returns null when the Realm is
 * null or no row matches.
 */
package me.sendlike.app.managers.matched

import io.realm.Realm
import me.sendlike.app.apis.responses.accounts.ProfileResponse
import me.sendlike.app.consts.Database
import me.sendlike.app.persistences.Profile

class ProfileManager {
  class UpsertProfileTransaction(
    private val uid: String,
    private val data: ProfileResponse.Data): Realm.Transaction {
    override fun execute(realm: Realm) {
      // A whole new Profile is built from the response and written over the row with the same key,
      // so stored fields are replaced and not merged.
      realm.copyToRealmOrUpdate(
        Profile(
          uid,
          data.email,
          data.name,
          data.profile,
          data.additional,
          data.country,
          data.contact,
          data.verified,
          data.activated,
          data.job,
          data.division,
          data.birthday,
          data.sex,
          data.height,
          data.value,
          data.states,
          data.religion,
          data.bio,
          data.edu,
          data.smoke,
          data.drink,
          data.body
        )
      )
    }
  }

  fun get(realm: Realm?, uid: String): Profile? {
    return realm?.where(Profile::class.java)
      ?.equalTo(Database.COLUMN_UID, uid)
      ?.findFirst()
  }

  fun update(realm: Realm?, uid: String, data: ProfileResponse.Data?) {
    // Nothing is written when either the data or the Realm is null.
    data?.apply {
      realm?.executeTransaction(UpsertProfileTransaction(uid, this))
    }
  }
}
