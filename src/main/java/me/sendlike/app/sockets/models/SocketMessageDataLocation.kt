/*
 * Parses a latitude and longitude pair from JSON text, either at the top level or inside the child
 * named by metadataName. Invalid text or a missing child returns null.
 */
package me.sendlike.app.sockets.models

import org.json.JSONObject

class SocketMessageDataLocation(
        var latitude: Double,
        var longitude: Double
) : SocketMessageDataBase() {
    private val mAccuracy = 0.0

    companion object {
        fun getInstance(json: String, metadataName: String): SocketMessageDataLocation? {
            try {
                val jsonObject = JSONObject(json)
                val metadata = if (metadataName.isEmpty()) jsonObject else jsonObject.optJSONObject(metadataName)

                if (metadata != null) {
                    // optDouble returns NaN for a missing key, so {"longitude":2.5} gives latitude
                    // NaN and longitude 2.5.
                    val latitude = metadata.optDouble("latitude")
                    val longitude = metadata.optDouble("longitude")

                    return SocketMessageDataLocation(latitude, longitude)
                }
            } catch (e: Exception) {

            }
            return null
        }
    }
}
