/*
 * Maps each object of a JSON array to a SocketMessageStatus carrying its index and unread count.
 */
package me.sendlike.app.sockets.models

import org.json.JSONArray

class SocketMessageStatus(
    var idx: Long,
    var unread: Int
) {
    companion object {
        fun getInstance(array: JSONArray): Array<SocketMessageStatus> {
            val socketMessageStatuses = ArrayList<SocketMessageStatus>()

            try {
                for (i in 0..array.length() - 1) {
                    array.optJSONObject(i).let { jsonObjectData ->
                        val idx = jsonObjectData.optLong("idx")
                        // A missing idx or unread defaults to 0 through optLong and optInt; if an
                        // element is null, the exception ends the loop and only the statuses built
                        // so far are returned.
                        val unread = jsonObjectData.optInt("unread")

                        socketMessageStatuses.add(
                            SocketMessageStatus(
                                idx,
                                unread
                            )
                        )
                    }
                }
            } catch (e: Exception) {
            }

            return socketMessageStatuses.toTypedArray()
        }
    }
}
