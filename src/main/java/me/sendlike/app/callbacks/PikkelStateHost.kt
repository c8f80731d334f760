/*
 * Delegated properties read and write pikkelBundle, keyed by property name, and the host copies
 * that bundle into and out of its saved state. restoreInstanceState merges into the existing
 * bundle rather than replacing it, and it must run before properties are read if they are to see
 * the saved values.
 */
package me.sendlike.app.callbacks

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps `by state(initial)` properties in pikkelBundle under their names; the bundle travels in the
 * saved instance state under one key.
 */
interface PikkelStateHost {
    val pikkelBundle: Bundle

    fun restoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.getBundle(KEY)?.let { pikkelBundle.putAll(it) }
    }

    fun saveInstanceState(outState: Bundle?) {
        outState?.putBundle(KEY, pikkelBundle)
    }

    fun <T> state(initial: T): ReadWriteProperty<PikkelStateHost, T> = object : ReadWriteProperty<PikkelStateHost, T> {
        // A key that was never set yields initial, but a key that was set to null yields null.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun getValue(thisRef: PikkelStateHost, property: KProperty<*>): T =
                if (pikkelBundle.containsKey(property.name)) pikkelBundle.get(property.name) as T else initial

        override fun setValue(thisRef: PikkelStateHost, property: KProperty<*>, value: T) {
            // null passes the Parcelable? check, so it is stored as a parcelable entry; any other
            // non-parcelable value must be Serializable, or the cast throws.
            if (value is Parcelable?) pikkelBundle.putParcelable(property.name, value)
            else pikkelBundle.putSerializable(property.name, value as Serializable)
        }
    }

    companion object {
        private const val KEY = "pikkel"
    }
}
