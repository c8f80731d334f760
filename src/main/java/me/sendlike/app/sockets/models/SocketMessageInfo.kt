/*
 * Turns a JSON array of objects into SocketMessageInfo entries holding an index plus unread and
 * undelivered counts, through the one factory in the companion.
 */
package me.sendlike.app.sockets.models

import org.json.JSONArray

class SocketMessageInfo(
        var idx: Long,
        var unread: Int,
        var undelivered: Int
) {
    companion object {
        fun getInstance(array: JSONArray): Array<SocketMessageInfo> {
            val socketMessageInfos = ArrayList<SocketMessageInfo>()

            try {
                // An exception, such as one from a null element, ends the loop early; entries
                // built before it are still returned, and an empty array gives an empty result.
                for (i in 0..array.length() - 1) {
                    array.optJSONObject(i).let { jsonObjectData ->
                        val idx = jsonObjectData.optLong("idx")
                        val unread = jsonObjectData.optInt("unread")
                        val undelivered = jsonObjectData.optInt("undelivered")

                        socketMessageInfos.add(
                                SocketMessageInfo(
                                        idx,
                                        unread,
                                        undelivered
                                )
                        )
                    }
                }
            } catch (e: Exception) {
            }

            return socketMessageInfos.toTypedArray()
        }
    }
}
