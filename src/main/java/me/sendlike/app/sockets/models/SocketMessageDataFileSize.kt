/*
 * Width and height pair read from a nested JSON object, such as a file payload's "original" or
 * "thumbnail" entry.
 */
package me.sendlike.app.sockets.models

import org.json.JSONObject

class SocketMessageDataFileSize(
        var width: Long,
        var height: Long
) {
    companion object {
        fun getInstance(json: JSONObject, metadataName: String): SocketMessageDataFileSize? {
            try {
                // An empty name reads json itself; a missing or non-object child returns null.
                val metadata = if (metadataName.isEmpty()) json else json.optJSONObject(metadataName)

                if (metadata != null) {
                    // Missing dimensions become 0 rather than failing the parse.
                    val width = metadata.optLong("width")
                    val height = metadata.optLong("height")

                    return SocketMessageDataFileSize(width, height)
                }
            } catch (e: Exception) {

            }
            return null
        }
    }
}
