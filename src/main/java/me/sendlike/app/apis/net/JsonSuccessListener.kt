/*
 * Adapts a Volley JSON success to the app's SuccessListener by wrapping the object and target
 * class in a ResponseObject, after logging the URL and body.
 */
package me.sendlike.app.apis.net

import android.util.Log
import com.android.volley.Response
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import org.json.JSONObject

internal class JsonSuccessListener<T : Any>(private val url: String, private val listener: SuccessListener<T>, private val classOf: Class<T>) : Response.Listener<JSONObject> {

    override fun onResponse(response: JSONObject?) {
        Log.d(ApiRequest.logTag, "Response: $url $response")

        // A failure here is logged at error level and swallowed. Unlike JsonResponseHandler, it is
        // not rerouted to an error listener, so the caller gets no callback.
        try {
            listener.onResponse(ResponseObject(response, classOf))
        } catch (e: Exception) {
            Log.e(ApiRequest.logTag, Log.getStackTraceString(e))
        }

    }
}
