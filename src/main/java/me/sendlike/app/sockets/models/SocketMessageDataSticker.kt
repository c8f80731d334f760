/*
 * Parses a sticker's category and index from JSON text, either at the root or inside the named
 * child. Invalid text or a missing child returns null.
 */
package me.sendlike.app.sockets.models

import org.json.JSONObject

class SocketMessageDataSticker(
        var category: Int,
        var index: Int
) : SocketMessageDataBase() {
    companion object {
        fun getInstance(json: String, metadataName: String): SocketMessageDataSticker? {
            try {
                val jsonObject = JSONObject(json)
                val metadata = if (metadataName.isEmpty()) jsonObject else jsonObject.optJSONObject(metadataName)

                if (metadata != null) {
                    // optInt gives 0 for a missing key, so absent fields look exactly like
                    // category 0 or index 0.
                    val category = metadata.optInt("category")
                    val index = metadata.optInt("index")

                    return SocketMessageDataSticker(category, index)
                }
            } catch (e: Exception) {

            }
            return null
        }
    }
}
