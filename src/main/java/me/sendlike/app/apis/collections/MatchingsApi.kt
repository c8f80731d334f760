/*
 * Sends the matching-related requests of the apps endpoint. Every method follows the same steps:
 * build a path or query URL, optionally fill a JSON body, create a request through jsonRequest
 * bound to a response class, apply the retry policy and add it to queue. Results arrive only
 * through the listeners, never as return values.
 */
package me.sendlike.app.apis.collections

import com.android.volley.Request
import me.sendlike.app.apis.ApiClient
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.net.ApiRequest
import me.sendlike.app.apis.responses.accounts.MatchingUserResponse
import me.sendlike.app.apis.responses.accounts.MatchingsResponse
import me.sendlike.app.apis.responses.accounts.ReactResponse
import me.sendlike.app.apis.responses.apps.MatchedResponse
import me.sendlike.app.apis.responses.base.BaseResponse
import org.json.JSONObject

class MatchingsApi(client: ApiClient) : ApiRequest(client) {
    init {
        setEndpoint("apps")
    }

    /**
     * Matchings
     */
    fun postReport(
        uid: String,
        idx: Int = 0,
        listener: SuccessListener<BaseResponse>,
        errorListener: ErrorListener
    ) {
        // idx defaults to 0, but the listeners after it have no defaults, so callers that skip idx
        // must pass the listeners by name.
        val url = super.buildPathUrl("report")

        val params = JSONObject()

        params.put("uid", uid)
        params.put("idx", idx)

        val request = jsonRequest(Request.Method.POST, url, params, listener, errorListener, BaseResponse::class.java)
        request.applyRetryPolicy()
        queue.add(request)
    }

    fun getMatchings(
        lat: Double,
        lon: Double,
        listener: SuccessListener<MatchingsResponse>,
        errorListener: ErrorListener
    ) {
        // Coordinates go into the query through Double.toString, so 37.5 becomes "37.5". Very
        // small values come out in exponent form, such as "1.0E-4".
        val query = HashMap<String, String>()

        query["lat"] = lat.toString()
        query["lon"] = lon.toString()

        val url = buildUrl("matchings", query)

        val request = jsonRequest(Request.Method.GET, url, null, listener, errorListener, MatchingsResponse::class.java)
        request.applyRetryPolicy()
        queue.add(request)
    }

    fun getMatchings(
        uid: String,
        listener: SuccessListener<MatchingUserResponse>,
        errorListener: ErrorListener
    ) {
        // This overload takes a uid and puts it into the path instead of the query, answering with
        // a single MatchingUserResponse.
        val url = buildPathUrl("matchings/${uid}")

        val request = jsonRequest(Request.Method.GET, url, null, listener, errorListener, MatchingUserResponse::class.java)
        request.applyRetryPolicy()
        queue.add(request)
    }

    fun getMatchingsMatched(
        listener: SuccessListener<MatchedResponse>,
        errorListener: ErrorListener
    ) {
        val url = buildPathUrl("matchings/matched")

        val request = jsonRequest(Request.Method.GET, url, null, listener, errorListener, MatchedResponse::class.java)
        request.applyRetryPolicy()
        queue.add(request)
    }

    fun postMatchingsMatched(
        uid: String,
        listener: SuccessListener<BaseResponse>,
        errorListener: ErrorListener
    ) {
        // This is the same path as getMatchingsMatched; only the method (POST instead of GET) and
        // the uid body tell the two apart.
        val url = buildPathUrl("matchings/matched")
        val params = JSONObject()

        params.put("uid", uid)

        val request = jsonRequest(Request.Method.POST, url, params, listener, errorListener, BaseResponse::class.java)
        request.applyRetryPolicy()
        queue.add(request)
    }

    fun postMatchingsReact(
        uid: String,
        stars: Int,
        listener: SuccessListener<ReactResponse>,
        errorListener: ErrorListener
    ) {
        val url = super.buildPathUrl("matchings/${uid}/react")
        val params = JSONObject()

        // stars is sent as a decimal string, not a JSON number, so 4 becomes "4.0".
        params.put("stars", stars.toFloat().toString())

        val request = jsonRequest(Request.Method.POST, url, params, listener, errorListener, ReactResponse::class.java)
        request.applyRetryPolicy()
        queue.add(request)
    }
}
