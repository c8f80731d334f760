/*
 * Builds a SocketChannel from a JSON object by reading cid, name, topic, type and timestamp. The
 * fields come either from the object itself or from a nested object named by channelName. Any
 * exception during parsing is swallowed and turns into null, as does a missing nested object, so
 * callers must handle a null result.
 */
package me.sendlike.app.sockets.models

import java.util.Date
import me.sendlike.app.json.JsonHelper
import me.sendlike.app.sockets.types.ChannelType
import org.json.JSONObject

class SocketChannel (
        var id: String?,
        var name: String?,
        var topic: String?,
        var channelType: ChannelType?,
        var timestamp: Date?
) {
    companion object {
        fun getInstance(json: JSONObject, channelName: String? = null): SocketChannel? {
            try {
                // A null or empty channelName parses json directly; otherwise the named child is
                // used, and optJSONObject gives null when that child is absent or not an object.
                val channelData = if (channelName.isNullOrEmpty()) json else json.optJSONObject(channelName)

                if (channelData != null) {
                    val id = JsonHelper.optString(channelData, "cid")
                    val name = JsonHelper.optString(channelData, "name")
                    val topic = JsonHelper.optString(channelData, "topic")
                    // When "type" is missing or not numeric, optInt falls back to GROUP's value
                    // before it is converted.
                    val channelType = ChannelType.fromInt(channelData.optInt("type", ChannelType.GROUP.value))
                    val timestamp = JsonHelper.optDate(channelData, "timestamp")

                    return SocketChannel(id, name, topic, channelType, timestamp)
                }
            } catch (e: Exception) {

            }
            return null
        }
    }
}
