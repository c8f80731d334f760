/*
 * A JsonObjectRequest that takes its headers from the owning ApiRequest at send time and layers
 * optional per-request headers on top.
 */
package me.sendlike.app.apis.net

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class HeadersJsonRequest(private val apiRequest: ApiRequest, private val extraHeaders: Map<String, String>?,
                         method: Int, url: String?, jsonRequest: JSONObject?, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) :
        JsonObjectRequest(method, url, jsonRequest, listener, errorListener) {

    /**
     * Extras are written after the defaults, so an extra header with the same name replaces the
     * default value.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val headers = apiRequest.getHeaders()

        if (extraHeaders != null) {
            for (entry in extraHeaders.entries) {
                headers[entry.key] = entry.value
            }
        }
        return headers
    }
}
