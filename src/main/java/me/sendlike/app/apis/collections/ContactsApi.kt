/*
 * Uploads contact strings to the contacts endpoint in chunks: one POST per chunk, each carrying
 * that chunk comma-joined under a single key.
 */
package me.sendlike.app.apis.collections

import android.util.Log
import com.android.volley.Request
import me.sendlike.app.apis.ApiClient
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.net.ApiRequest
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.consts.Preference
import org.json.JSONException
import org.json.JSONObject

class ContactsApi(client: ApiClient) : ApiRequest(client) {
    init {
        setEndpoint("contacts")
    }

    @Throws(JSONException::class)
    fun postItems(
        contacts: ArrayList<String>,
        listener: SuccessListener<BaseResponse>,
        errorListener: ErrorListener
    ) {
        val url = super.buildPathUrl("items")

        // Split by chunk size
        contacts.withIndex()
            .groupBy { it.index / Preference.CONTACT_UPLOAD_CHUNK_SIZE }
            .map {
                // Chunks keep list order. With a chunk size of 50, 120 contacts make chunks of 50,
                // 50 and 20, so three requests go out and each listener may fire once per chunk.
                // An empty list sends nothing and calls neither listener.
                val params = JSONObject()
                val joinedContacts = it.value.joinToString(",") { item -> item.value }

                params.put("contacts", joinedContacts)

                Log.d("API_", params.toString())

                val request = jsonRequest(Request.Method.POST, url, params, listener, errorListener, BaseResponse::class.java)
                request.applyRetryPolicy()
                queue.add(request)
            }
    }
}
