/*
 * Parses a chat message from JSON by reading its uid, idx, unread count, read flag and timestamp.
 * It hands the payload to SocketMessageData and the nested "channel" object to SocketChannel. The
 * message's own timestamp takes priority, and the channel's timestamp is used only as a fallback.
 * Parse failures return null.
 */
package me.sendlike.app.sockets.models

import java.util.Date
import me.sendlike.app.json.JsonHelper
import org.json.JSONObject

class SocketMessage (
        var uid: String?,
        var idx: Long?,
        var messageStruct: SocketMessageData?,
        var unread: Int,
        var isRead: Boolean,
        var timestamp: Date?
) {
    companion object {
        fun getInstance(json: JSONObject, messageName: String? = null): SocketMessage? {
            try {
                val messageData = if (messageName.isNullOrEmpty()) json else json.optJSONObject(messageName)

                if (messageData != null) {
                    val uid = JsonHelper.optString(messageData, "uid")
                    // optLong gives 0 when "idx" is missing, so idx is never null here despite its
                    // nullable type.
                    val idx = messageData.optLong("idx")

                    // A missing "unread" becomes 0, the same as a real zero count.
                    val unread = messageData.optInt("unread")
                    val isRead = JsonHelper.optBoolean(messageData, "read", false)
                    val timestamp = JsonHelper.optDate(messageData, "timestamp")

                    val messageStruct = SocketMessageData.getInstance(messageData)

                    val channel = SocketChannel.getInstance(messageData, "channel")

                    // A null messageStruct or channel does not stop the message from being built;
                    // with no timestamp on either side, timestamp stays null.
                    return SocketMessage(uid, idx, messageStruct,unread, isRead, timestamp ?: channel?.timestamp)
                }
            } catch (e: Exception) {

            }
            return null
        }
    }
}
