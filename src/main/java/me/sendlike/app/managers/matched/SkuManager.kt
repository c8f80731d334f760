/*
 * Keeps local product records parsed from JSON objects that carry a productId, type, price and
 * currency. update upserts one record, delete wipes the whole table, and getType lists all records
 * of one type, cheapest first.
 */
package me.sendlike.app.managers.matched

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import me.sendlike.app.consts.Database
import me.sendlike.app.persistences.Sku
import org.json.JSONObject

class SkuManager {
  object ClearSkusTransaction: Realm.Transaction {
    override fun execute(realm: Realm) {
      // Deletes every Sku row, whatever its type.
      realm.delete(Sku::class.java)
    }
  }

  class UpsertSkuTransaction(private val json: JSONObject): Realm.Transaction {
    override fun execute(realm: Realm) {
      // getString and getLong throw JSONException when a key is missing. The exception cancels the
      // transaction, so nothing is written.
      val productId = json.getString("productId")
      val type = json.getString("type")
      val price = json.getString("price")
      // The amount is in micros, so a price of 1.99 is stored as 1990000.
      val priceAmount = json.getLong("price_amount_micros")
      val priceCurrency = json.getString("price_currency_code")
      val title = json.getString("title")
      val description = json.getString("description")

      realm.copyToRealmOrUpdate(
        Sku(
          productId,
          type,
          price,
          priceAmount,
          priceCurrency,
          title,
          description
        )
      )
    }
  }

  fun delete(realm: Realm?) {
    realm?.executeTransaction(ClearSkusTransaction)
  }

  fun get(realm: Realm?, productId: String): Sku? {
    return realm?.where(Sku::class.java)
      ?.equalTo(Database.COLUMN_PRODUCT_ID, productId)
      ?.findFirst()
  }

  /**
   * Sorting by the micros amount in ascending order puts the cheapest record first.
   */
  fun getType(realm: Realm?, type: String): RealmResults<Sku>? {
    return realm?.where(Sku::class.java)
      ?.equalTo(Database.COLUMN_TYPE, type)
      ?.findAllSorted(arrayOf(Database.COLUMN_PRICE_AMOUNT_MICROS), arrayOf(Sort.ASCENDING))
  }

  fun update(realm: Realm?, json: JSONObject?){
    json?.let{
      realm?.executeTransaction(UpsertSkuTransaction(it))
    }
  }
}
