/*
 * Extracts a message's type and its "data" payload. The payload's "message" field becomes message,
 * and the whole payload is also kept as JSON text in data. That string matches the String input
 * taken by the typed getInstance parsers in this package.
 */
package me.sendlike.app.sockets.models

import me.sendlike.app.json.JsonHelper
import org.json.JSONObject

class SocketMessageData (
        var type: String?,
        var message: String?,
        var data: String? = null
) {
    companion object {
        fun getInstance(json: JSONObject, messageName: String? = null): SocketMessageData? {
            try {
                val messageData = if (messageName.isNullOrEmpty()) json else json.optJSONObject(messageName)

                if (messageData != null) {
                    val type = JsonHelper.optString(messageData, "type")

                    val metadata = messageData.optJSONObject("data")

                    // Without a "data" object the result is null, even if "type" is present.
                    if (metadata != null) {
                        val message = JsonHelper.optString(metadata, "message")

                        return SocketMessageData(type, message, metadata.toString())
                    }
                }
            } catch (e: Exception) {

            }
            return null
        }
    }
}
