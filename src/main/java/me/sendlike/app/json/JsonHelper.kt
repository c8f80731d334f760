/*
 * Null-tolerant readers for org.json objects: each returns null, or a default for booleans, when
 * the object is null or the key is missing or JSON null, and otherwise reads the value with the
 * library's opt methods.
 */
package me.sendlike.app.json

import org.json.JSONException
import org.json.JSONObject
import java.util.Date

object JsonHelper {

    @JvmOverloads
    fun optBoolean(json: JSONObject?, key: String, default: Boolean = false): Boolean {
        if (json != null) {
            try {
                return json.getBoolean(key)
            } catch (e: JSONException) {
                // Values stored as numbers count as true when non-zero
                return json.optInt(key, if (default) 1 else 0) != 0
            }

        }

        return default
    }

    fun optDate(json: JSONObject?, key: String): Date? {
        // The number is read as epoch milliseconds.
        return if (json == null || json.isNull(key)) null else Date(json.optLong(key))
    }

    fun optFloat(json: JSONObject?, key: String): Float? {
        return if (json == null || json.isNull(key)) null else json.optDouble(key).toFloat()
    }

    fun optInt(json: JSONObject?, key: String): Int? {
        return if (json == null || json.isNull(key)) null else json.optInt(key)
    }

    fun optLong(json: JSONObject?, key: String): Long? {
        return if (json == null || json.isNull(key)) null else json.optLong(key)
    }

    fun optString(json: JSONObject?, key: String): String? {
        return if (json == null) {
            null
        } else if (json.isNull(key)) {
            null
        } else json.optString(key, null)

    }
}
