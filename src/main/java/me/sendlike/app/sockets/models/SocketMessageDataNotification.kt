/*
 * Parses a notification's uid and email from JSON text, read from the root when metadataName is
 * empty and from that child otherwise. Malformed JSON or an absent child yields null.
 */
package me.sendlike.app.sockets.models

import me.sendlike.app.json.JsonHelper
import org.json.JSONObject

class SocketMessageDataNotification
(
        var uid: String?,
        var email: String?
) {
    companion object {
        fun getInstance(json: String, metadataName: String): SocketMessageDataNotification? {
            try {
                val jsonObject = JSONObject(json)
                val metadata = if (metadataName.isEmpty()) jsonObject else jsonObject.optJSONObject(metadataName)

                if (metadata != null) {
                    val uid = JsonHelper.optString(metadata, "uid")
                    val email = JsonHelper.optString(metadata, "email")

                    return SocketMessageDataNotification(uid, email)
                }
            } catch (e: Exception) {

            }
            return null
        }
    }
}
