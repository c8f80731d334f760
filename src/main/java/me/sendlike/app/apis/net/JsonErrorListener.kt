/*
 * Adapts a Volley error to the app's ErrorListener by wrapping the VolleyError and target class in
 * a ResponseObject.
 */
package me.sendlike.app.apis.net

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.responses.ResponseObject

internal class JsonErrorListener<T : Any>(private val url: String, private val listener: ErrorListener, private val classOf: Class<T>)
    : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        Log.d(ApiRequest.logTag, "Response: $url $error")
        // Exceptions thrown while building the ResponseObject, or by the listener itself, are
        // logged and swallowed, so the caller then gets no callback at all.
        try {
            listener.onErrorResponse(ResponseObject(error, classOf))
        } catch (e: Exception) {
            Log.e(ApiRequest.logTag, Log.getStackTraceString(e))
        }

    }
}
