/*
 * Wraps the "prefs" endpoint so that each public method sends one request about the user's
 * preferences, history, profile, matching filter, device or push token. Each method builds
 * optional query parameters and, for POST, a JSONObject body. It then asks the inherited
 * jsonRequest helper for a request typed to the expected response class, applies the retry policy
 * and adds the request to the shared queue. Results come back only through the supplied
 * SuccessListener or ErrorListener, and no method returns a value. The endpoint is fixed once in
 * init, so every URL is built under "prefs".
 */
package me.sendlike.app.apis.collections

import com.android.volley.Request
import me.sendlike.app.apis.ApiClient
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.net.ApiRequest
import me.sendlike.app.apis.responses.accounts.MatchingResponse
import me.sendlike.app.apis.responses.accounts.PrefsResponse
import me.sendlike.app.apis.responses.accounts.ProfileResponse
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.apis.responses.prefs.HistoryResponse
import me.sendlike.app.apis.responses.prefs.SubscriptionsResponse
import me.sendlike.app.sockets.types.SortType
import me.sendlike.app.consts.Preference
import me.sendlike.app.types.GenderType
import me.sendlike.app.types.PrefsType
import org.json.JSONObject

/**
 * The client is passed straight to ApiRequest, which supplies queue, jsonRequest, the URL builders
 * and applyRetryPolicy used below.
 */
class PrefsApi(client: ApiClient) : ApiRequest(client) {

    /**
     * Runs before any method can be called, so buildUrl and buildPathUrl already see the endpoint
     * on the first request.
     */
    init {
        setEndpoint("prefs")
    }

    /**
     * GET on the endpoint root and parsed as PrefsResponse, with an empty path and only query
     * parameters.
     */
    fun get(
        sid: String? = null,
        debug: Boolean = false,
        listener: SuccessListener<PrefsResponse>,
        errorListener: ErrorListener
    ) {
        // "debug" is always sent as "true" or "false", while "sid" is left out entirely when null
        // instead of being sent empty.
        val params = HashMap<String, String>().apply {
            this["debug"] = "$debug"
            sid?.let { this["sid"] = it }
        }

        jsonRequest(
            Request.Method.GET,
            buildUrl("", params),
            null,
            listener,
            errorListener,
            PrefsResponse::class.java
        )
            .apply { applyRetryPolicy(this) }
            .also { queue.add(it) }
    }

    /**
     * Fetches a page of the "clover/history" list, with count defaulting to
     * Preference.DEFAULT_LIST_COUNT and sort defaulting to descending.
     */
    fun getHistory(
        idx: Int = -1,
        count: Int = Preference.DEFAULT_LIST_COUNT,
        sort: SortType = SortType.DESC,
        listener: SuccessListener<HistoryResponse>,
        errorListener: ErrorListener
    ) {
        val params = HashMap<String, String>().apply {
            // Only positive indexes are sent, so the default -1 and also 0 both omit "idx" and
            // leave the start point to the server.
            if (idx > 0) {
                this["idx"] = "$idx"
            }
            this["count"] = "$count"
            // The sort value is SortType's toString(), "asc" or "desc".
            this["sort"] = "$sort"
        }

        jsonRequest(
            Request.Method.GET,
            buildUrl("clover/history", params),
            null,
            listener,
            errorListener,
            HistoryResponse::class.java
        )
            .apply { applyRetryPolicy(this) }
            .also { queue.add(it) }
    }

    fun getMatching(
        listener: SuccessListener<MatchingResponse>,
        errorListener: ErrorListener
    ) {
        // Uses buildPathUrl because this call has no query parameters, unlike the buildUrl calls
        // that take a map.
        jsonRequest(
            Request.Method.GET,
            buildPathUrl("matching"),
            null,
            listener,
            errorListener,
            MatchingResponse::class.java
        )
            .apply { applyRetryPolicy(this) }
            .also { queue.add(it) }
    }

    fun getProfile(
        listener: SuccessListener<ProfileResponse>,
        errorListener: ErrorListener
    ) {
        jsonRequest(
            Request.Method.GET,
            buildPathUrl("profile"),
            null,
            listener,
            errorListener,
            ProfileResponse::class.java
        )
            .apply { applyRetryPolicy(this) }
            .also { queue.add(it) }
    }

    fun getSubscriptions(
        sid: String? = null,
        debug: Boolean = false,
        listener: SuccessListener<SubscriptionsResponse>,
        errorListener: ErrorListener
    ) {
        val params = HashMap<String, String>().apply {
            this["debug"] = "$debug"
            sid?.let { this["sid"] = it }
        }

        jsonRequest(
            Request.Method.GET,
            buildUrl("subscriptions", params),
            null,
            listener,
            errorListener,
            SubscriptionsResponse::class.java
        )
            .apply { applyRetryPolicy(this) }
            .also { queue.add(it) }
    }

    /**
     * POSTs one preference value, with the category in the query string and the value in the body
     * as {"value": value}.
     */
    fun post(
        sid: String? = null,
        cat: PrefsType,
        value: String,
        listener: SuccessListener<BaseResponse>,
        errorListener: ErrorListener
    ) {
        val params = HashMap<String, String>().apply {
            // The category goes over the wire as whatever PrefsType.toString() returns.
            this["cat"] = cat.toString()
            sid?.let { this["sid"] = sid }
        }

        JSONObject().also {
            it.put("value", value)
        }.also {
            // Inside this block "it" is the body, but inside the inner also the name is shadowed
            // and means the built request. Renaming either one changes which object is queued.
            jsonRequest(
                Request.Method.POST,
                buildUrl("", params),
                it,
                listener,
                errorListener,
                BaseResponse::class.java
            )
                .apply { applyRetryPolicy(this) }
                .also { queue.add(it) }
        }
    }

    /**
     * Sends {"key": key} to the "coupon" path and carries no sid or debug parameter.
     */
    fun postCoupon(
        key: String,
        listener: SuccessListener<BaseResponse>,
        errorListener: ErrorListener
    ) {
        JSONObject().also { body ->
            body.put("key", key)
        }.also {
            jsonRequest(
                Request.Method.POST,
                buildPathUrl("coupon"),
                it,
                listener,
                errorListener,
                BaseResponse::class.java
            )
                .apply { applyRetryPolicy(this) }
                .also { queue.add(it) }
        }
    }

    /**
     * The sid is optional in the query, while os, app and device are all required body fields for
     * the "device" path.
     */
    fun postDevice(
        sid: String?,
        os: String,
        app: String,
        device: String,
        listener: SuccessListener<BaseResponse>,
        errorListener: ErrorListener
    ) {
        val params = HashMap<String, String>().apply {
            sid?.let { this["sid"] = sid }
        }

        JSONObject().also {
            it.put("os", os)
            it.put("app", app)
            it.put("device", device)
        }.also {
            jsonRequest(
                Request.Method.POST,
                buildUrl("device", params),
                it,
                listener,
                errorListener,
                BaseResponse::class.java
            )
                .apply { applyRetryPolicy(this) }
                .also { queue.add(it) }
        }

    }

    /**
     * Sends the matching filter as one flat JSON body to the same "matching" path that getMatching
     * reads.
     */
    fun postMatching(
        nocontact: Boolean,
        ageMin: Int,
        ageMax: Int,
        heightMin: Float,
        heightMax: Float,
        state: String,
        religion: Int,
        edu: String,
        smoke: Int,
        drink: Int,
        body: Int,
        meters: Int,
        listener: SuccessListener<BaseResponse>,
        errorListener: ErrorListener
    ) {
        JSONObject().also {
            it.put("nocontact", nocontact)
            it.put("age_min", ageMin)
            it.put("age_max", ageMax)
            // Kotlin Float values are boxed and go through JSONObject.put(String, Object), which
            // throws JSONException for NaN or infinite numbers before any request is built.
            it.put("height_min", heightMin)
            it.put("height_max", heightMax)
            it.put("state", state)
            it.put("religion", religion)
            it.put("edu", edu)
            it.put("smoke", smoke)
            it.put("drink", drink)
            it.put("body", body)
            it.put("meters", meters)
        }.also {
            jsonRequest(
                Request.Method.POST,
                buildPathUrl("matching"),
                it,
                listener,
                errorListener,
                BaseResponse::class.java
            )
                .apply { applyRetryPolicy(this) }
                .also { queue.add(it) }
        }
    }

    /**
     * Replaces the profile at the "profile" path, and the body keys differ from the parameter
     * names in places, such as genderType sent as "sex".
     */
    fun postProfile(
        name: String,
        birthday: Long,
        genderType: GenderType,
        height: Float,
        states: Int?,
        religion: Int,
        bio: String,
        edu: String,
        job: String,
        smoke: Int,
        drink: Int,
        body: Int,
        listener: SuccessListener<BaseResponse>,
        errorListener: ErrorListener
    ) {
        JSONObject().also {
            it.put("name", name)
            it.put("birthday", birthday)
            it.put("sex", genderType.value)
            it.put("height", height)
            // With org.json, putting a null value removes the key, so a null states leaves
            // "states" out of the body rather than sending JSON null.
            it.put("states", states)
            it.put("bio", bio)
            it.put("edu", edu)
            it.put("job", job)
            it.put("religion", religion)
            it.put("smoke", smoke)
            it.put("drink", drink)
            it.put("body", body)
        }.also {
            jsonRequest(
                Request.Method.POST,
                buildPathUrl("profile"),
                it,
                listener,
                errorListener,
                BaseResponse::class.java
            )
                .apply { applyRetryPolicy(this) }
                .also { queue.add(it) }
        }
    }

    /**
     * Registers a token at the "token" path and shares the debug and sid query handling of get and
     * getSubscriptions.
     */
    fun postToken(
        sid: String? = null,
        token: String?,
        debug: Boolean = false,
        listener: SuccessListener<BaseResponse>,
        errorListener: ErrorListener
    ) {
        val params = HashMap<String, String>().apply {
            this["debug"] = "$debug"
            sid?.let { this["sid"] = it }
        }

        JSONObject().also {
            // A null token removes the key, so the body is sent as an empty object {}.
            it.put("token", token)
        }.also {
            jsonRequest(
                Request.Method.POST,
                buildUrl("token", params),
                it,
                listener,
                errorListener,
                BaseResponse::class.java
            )
                .apply { applyRetryPolicy(this) }
                .also { queue.add(it) }
        }
    }
}
