/*
 * Parses file metadata from JSON text: tag, file name, MIME type, byte size, and optional original
 * and thumbnail dimensions. The text is parsed into a JSONObject first. Fields are then read from
 * the root, or from the child named by metadataName when that name is non-empty.
 */
package me.sendlike.app.sockets.models

import me.sendlike.app.json.JsonHelper
import org.json.JSONObject

class SocketMessageDataFile
        (
        var tag: String?,
        var fileName: String?,
        var mimeType: String?,
        var size: Long,
        var original: SocketMessageDataFileSize?,
        var thumbnail: SocketMessageDataFileSize?
) : SocketMessageDataBase() {
    companion object {
        fun getInstance(json: String, metadataName: String?): SocketMessageDataFile? {
            try {
                // Invalid JSON text makes the JSONObject constructor throw, which the catch turns
                // into null.
                val jsonObject = JSONObject(json)
                val metadata = if (metadataName.isNullOrEmpty()) jsonObject else jsonObject.optJSONObject(metadataName)

                if (metadata != null) {
                    val tag = JsonHelper.optString(metadata, "tag")
                    val fileName = JsonHelper.optString(metadata, "filename")
                    val mimeType = JsonHelper.optString(metadata, "mimetype")
                    // A missing "size" becomes 0.
                    val size = metadata.optLong("size")

                    // Each dimension block is parsed on its own and is null when its key is
                    // absent, so a file can have a thumbnail but no original.
                    val original = SocketMessageDataFileSize.getInstance(metadata, "original")
                    val thumbnail = SocketMessageDataFileSize.getInstance(metadata, "thumbnail")

                    return SocketMessageDataFile(tag, fileName, mimeType, size, original, thumbnail)
                }
            } catch (e: Exception) {

            }
            return null
        }
    }

    // Builds a file descriptor with no name, zero size and no dimensions, from only a tag and a
    // MIME type.
    constructor(tag: String, mimeType: String) : this(tag, null, mimeType, 0, null, null)

}
