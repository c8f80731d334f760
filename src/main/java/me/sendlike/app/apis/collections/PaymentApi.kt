/*
 * Sends a purchase receipt string to the payment endpoint's receipt/validation path as a JSON
 * POST, with the result delivered to the listeners as a BaseResponse.
 */
package me.sendlike.app.apis.collections

import com.android.volley.Request
import me.sendlike.app.apis.ApiClient
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.net.ApiRequest
import me.sendlike.app.apis.responses.base.BaseResponse
import org.json.JSONException
import org.json.JSONObject

class PaymentApi(client: ApiClient) : ApiRequest(client) {
    init {
        setEndpoint("payment")
    }

    @Throws(JSONException::class)
    fun postReceiptValidation(
        receipt: String,
        listener: SuccessListener<BaseResponse>,
        errorListener: ErrorListener
    ) {
        // The receipt goes into the body unchanged under one key, and the request gets the retry
        // policy before it is queued.
        val url = super.buildPathUrl("receipt/validation")
        val params = JSONObject()
        params.put("receipt", receipt)

        val request = jsonRequest(Request.Method.POST, url, params, listener, errorListener, BaseResponse::class.java)
        request.applyRetryPolicy()
        queue.add(request)
    }
}
