/*
 * Typed access to a private settings SharedPreferences file. Each nested enum lists the keys for
 * one value type, and the get/set overloads are chosen by the enum passed, so a key can only be
 * read and written as its own type. Writes go through the androidx edit block, which applies
 * asynchronously. Byte arrays are kept as Base64 strings, since the store has no byte type.
 */
package me.sendlike.app.preferences

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit

import me.sendlike.app.ApplicationLoader
import me.sendlike.app.consts.Preference

object Settings {

    private fun getPreferences(): SharedPreferences {
        // Looked up on every call through the application context, which must already be set.
        return ApplicationLoader.sApplicationContext.getSharedPreferences(Preference.PREFERENCE_NAME_SETTING, Context.MODE_PRIVATE)
    }

    fun clear() {
        // The androidx edit helper applies rather than commits by default, so the clear reaches
        // disk later but readers see it at once.
        getPreferences().edit {
            clear()
        }
    }

    /**
     * Returns the given default, false unless one is passed, when the key was never written.
     */
    fun get(booleans: Booleans, default: Boolean = false): Boolean {
        return getPreferences().getBoolean(booleans.key, default)
    }

    fun set(booleans: Booleans, value: Boolean) {
        getPreferences().edit {
            putBoolean(booleans.key, value)
        }
    }

    enum class Booleans {
        PUSH,
        HIDE_AD,
        EXPOSE,
        NO_CONTACT,
        GUIDE_DISLIKE,
        GUIDE_LIKE,
        GUIDE_SLIKE,
        ;

        /**
         * The key text is what is stored; changing a mapping strands values saved under the old
         * key.
         */
        val key: String get() {
            return when (this) {
                PUSH -> "push"
                HIDE_AD -> "hide_ad"
                EXPOSE -> "expose"
                NO_CONTACT -> "no_contact"
                GUIDE_DISLIKE -> "guide_dislike"
                GUIDE_LIKE -> "guide_like"
                GUIDE_SLIKE -> "guide_slike"
            }
        }
    }

    fun get(strings: Strings): String? {
        // Null when the key was never written or the file was cleared.
        return getPreferences().getString(strings.key, null)
    }

    fun set(strings: Strings, value: String) {
        getPreferences().edit {
            putString(strings.key, value)
        }
    }

    enum class Strings {
        CHANNEL_ID,
        LANGUAGE,
        BACKGROUND;

        val key: String get() {
            return when (this) {
                CHANNEL_ID -> "channel_id"
                LANGUAGE -> "language"
                BACKGROUND -> "background"
            }
        }
    }

    fun get(longs: Longs, default: Long = 0L): Long {
        return getPreferences().getLong(longs.key, default)
    }

    /**
     * A call with only the key resolves here, because Kotlin prefers the overload that needs no
     * default argument; it returns 0L when unset, never null.
     */
    fun get(longs: Longs): Long? {
        return getPreferences().getLong(longs.key, 0L)
    }

    fun set(longs: Longs, value: Long) {
        getPreferences().edit {
            putLong(longs.key, value)
        }
    }

    enum class Longs {
        VERSION_LAST_CHECK_TIMESTAMP,
        CONTACT_LAST_UPDATED_TIMESTAMP;

        val key: String get() {
            return when (this) {
                VERSION_LAST_CHECK_TIMESTAMP -> "version_last_check_timestamp"
                CONTACT_LAST_UPDATED_TIMESTAMP -> "contact_last_updated_timestamp"
            }
        }
    }

    /**
     * Always returns true; the write itself is applied asynchronously.
     */
    fun set(integers: Integers, value: Int): Boolean {
        getPreferences().edit {
            putInt(integers.key, value)
        }
        return true
    }

    fun get(integers: Integers, default: Int = 0): Int {
        return getPreferences().getInt(integers.key, default)
    }

    enum class Integers {
        CLOVER_TOTAL;

        val key: String get() {
            return when (this) {
                CLOVER_TOTAL -> "clover_total"
            }
        }
    }

    fun get(bytes: Bytes): ByteArray? {
        // Null when nothing was stored; otherwise the saved Base64 text is decoded back to bytes.
        return getPreferences().getString(bytes.key, null)?.let { decodeBase64(it) }
    }

    fun set(bytes: Bytes, value: ByteArray) {
        getPreferences().edit {
            putString(bytes.key, encodeBase64(value))
        }
    }

    private fun encodeBase64(bs: ByteArray?): String? {
        return if (bs == null) {
            null
        } else {
            // NO_WRAP keeps the encoded value on one line without newlines.
            Base64.encodeToString(bs, Base64.NO_WRAP)
        }
    }

    private fun decodeBase64(s: String?): ByteArray? {
        return if (s == null) {
            null
        } else {
            // DEFAULT decoding reads the NO_WRAP output written by encodeBase64.
            Base64.decode(s, Base64.DEFAULT)
        }
    }

    enum class Bytes {
        REALM_KEY;

        /**
         * Key holding the Realm key as Base64 text.
         */
        val key: String get() {
            return when (this) {
                REALM_KEY -> "realm_key"
            }
        }
    }

}
