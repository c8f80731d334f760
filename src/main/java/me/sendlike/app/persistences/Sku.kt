/*
 * Stores a product record in Realm. Every parameter has a default, so Kotlin also generates the
 * no-argument constructor that Realm needs.
 */
package me.sendlike.app.persistences

import io.realm.RealmObject

open class Sku(
    var productId: String = "",
    var type: String? = null,
    var price: String? = null,
    var priceAmountMicros: Long? = null,
    var priceCurrencyCode: String? = null,
    var title: String? = null,
    var description: String? = null
) : RealmObject()
