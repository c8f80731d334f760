/*
 * Parses a JSON string into a SocketMessageDataSummary, reading either the root object or the
 * object nested under a given key. The single factory builds image and video arrays from the
 * "image" and "video" arrays, collects the text fields and the "updated" timestamp, and hands them
 * all to the constructor. Any exception during parsing makes the factory return null instead of a
 * partial object.
 */
package me.sendlike.app.sockets.models

import java.util.Date

import me.sendlike.app.json.JsonHelper

import org.json.JSONObject

class SocketMessageDataSummary(var url: String?,
                               var title: String?,
                               var socketMessageDataSummaryImages: Array<SocketMessageDataSummaryImage>?,
                               var socketMessageDataSummaryVideos: Array<SocketMessageDataSummaryVideo>?,
                               var description: String?,
                               var name: String?,
                               var updated: Date?) : SocketMessageDataBase() {
    companion object {
        /**
         * An empty key means the fields sit on the root object; a missing nested object or
         * malformed JSON yields null.
         */
        fun getInstance(value: String, key: String): SocketMessageDataSummary? {
            try {
                val jsonObjectSummary = JSONObject(value).let { jsonObject ->

                    if (key.isNotEmpty()) jsonObject.optJSONObject(key) else jsonObject
                }

                if (jsonObjectSummary != null) {
                    val url = JsonHelper.optString(jsonObjectSummary, "url")
                    val title = JsonHelper.optString(jsonObjectSummary, "title")

                    val socketMessageDataSummaryImages = ArrayList<SocketMessageDataSummaryImage>()
                    // A missing "image" array leaves the list empty, so the result holds an empty
                    // array rather than null; any element that is not an object throws, and the
                    // whole summary becomes null.
                    jsonObjectSummary.optJSONArray("image")?.let { array ->
                        for (i in 0..array.length() - 1) {
                            array.getJSONObject(i).apply {
                                val srcUrl = JsonHelper.optString(this, "url")

                                socketMessageDataSummaryImages.add(SocketMessageDataSummaryImage(srcUrl))
                            }
                        }
                    }

                    val socketMessageDataSummaryVideos = ArrayList<SocketMessageDataSummaryVideo>()
                    jsonObjectSummary.optJSONArray("video")?.let { array ->
                        for (i in 0..array.length() - 1) {
                            array.getJSONObject(i).apply {
                                val srcUrl = JsonHelper.optString(this, "url")
                                // optInt gives 0 when width or height is absent or not numeric.
                                val width = optInt("width")
                                val height = optInt("height")
                                val type = JsonHelper.optString(this, "type")

                                socketMessageDataSummaryVideos.add(SocketMessageDataSummaryVideo(srcUrl, width, height, type))
                            }
                        }
                    }

                    val description = JsonHelper.optString(jsonObjectSummary, "desc")
                    val name = JsonHelper.optString(jsonObjectSummary, "name")
                    // optLong returns 0 when "updated" is missing, so the date then equals the
                    // Unix epoch rather than being null.
                    val updated = Date(jsonObjectSummary.optLong("updated"))

                    // Return
                    return SocketMessageDataSummary(
                            url,
                            title,
                            socketMessageDataSummaryImages.toTypedArray(),
                            socketMessageDataSummaryVideos.toTypedArray(),
                            description,
                            name,
                            updated
                    )
                }
            } catch (ignore: Exception) {

            }

            return null
        }
    }
}
