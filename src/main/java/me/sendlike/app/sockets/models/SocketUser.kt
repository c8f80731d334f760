package me.sendlike.app.sockets.models

import me.sendlike.app.json.JsonHelper

import org.json.JSONObject

/**
 * The zero defaults apply only when a caller omits these arguments; getInstance always passes all
 * eight.
 */
class SocketUser(
        var id: String?,
        var email: String?,
        var name: String?,
        var profile: String?,
        var birthday: Long? = 0,
        var height: Float? = 0F,
        var states: Int? = 0,
        var meters: Float? = 0F
) {
    companion object {
        /**
         * A null or empty key reads fields from json itself; otherwise they come from the object
         * under that key. Returns null if that object is missing or parsing throws.
         */
        fun getInstance(json: JSONObject, key: String? = null): SocketUser? {
            try {
                // Use the nested object under the given key, if any
                val jsonObjectUser = if (key.isNullOrEmpty()) json else json.optJSONObject(key)

                if (jsonObjectUser != null) {
                    val id = JsonHelper.optString(jsonObjectUser, "uid")
                    val email = JsonHelper.optString(jsonObjectUser, "email")
                    val name = JsonHelper.optString(jsonObjectUser, "name")
                    val profile = JsonHelper.optString(jsonObjectUser, "profile")
                    val birthday = JsonHelper.optLong(jsonObjectUser, "birthday")
                    val height = JsonHelper.optFloat(jsonObjectUser, "height")
                    val states = JsonHelper.optInt(jsonObjectUser, "states")
                    val meters = JsonHelper.optFloat(jsonObjectUser, "meters")

                    return SocketUser(id, email, name, profile, birthday, height, states, meters)
                } else {
                    return null
                }
            } catch (e: Exception) {
            }

            return null
        }
    }
}
