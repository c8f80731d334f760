/*
 * Base class for JSON calls made through a single Volley queue shared by the whole process.
 * Subclasses set an endpoint, build URLs with buildUrl or buildPathUrl, and create requests with
 * jsonRequest. They then apply the retry policy and add the request to queue themselves. Every
 * request gets its headers from getHeaders when Volley sends it. Responses and errors are logged,
 * then wrapped in ResponseObject by the Json*Listener adapters before they reach the callers'
 * listeners.
 */
package me.sendlike.app.apis.net

import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import me.sendlike.app.ApplicationLoader
import me.sendlike.app.apis.ApiClient
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.consts.Header
import me.sendlike.app.apis.consts.Request
import me.sendlike.app.apis.consts.Tag
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.utils.LocaleHelper
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

open class ApiRequest(private val client: ApiClient) {
    private var endpoint: String? = null

    companion object {
        private const val MAX_RETRIES = 2
        private var REQUEST_TEXT_TIMEOUT = Request.REQUEST_TEXT_TIMEOUT
        private var REQUEST_FILE_TIMEOUT = Request.REQUEST_FILE_TIMEOUT
        internal val logTag = Tag.PREFIX + "_" + ApiRequest::class.java.simpleName

        /**
         * Created when the companion object first loads, so ApplicationLoader.sApplicationContext
         * must already be set before any ApiRequest member is used.
         */
        val queue: RequestQueue = Volley.newRequestQueue(ApplicationLoader.sApplicationContext)

        init {
            REQUEST_TEXT_TIMEOUT = Request.REQUEST_TEXT_TIMEOUT
            REQUEST_FILE_TIMEOUT = Request.REQUEST_FILE_TIMEOUT
        }

        /**
         * A null or empty tag does nothing, so this never cancels every request at once.
         */
        fun cancelAll(tag: String? = null) {
            if (!tag.isNullOrEmpty())
                queue.cancelAll(tag)
        }
    }

    /**
     * Passes no extra headers, so only the defaults from getHeaders are sent. The returned request
     * is neither queued nor given a retry policy.
     */
    protected fun <T : Any> jsonRequest(method: Int, url: String, body: JSONObject?, listener: SuccessListener<T>, errorListener: ErrorListener, classOf: Class<T>): JsonObjectRequest {
        return createJsonRequest(method, url, body, listener, errorListener, classOf, null)
    }

    private fun <T : Any> createJsonRequest(method: Int, url: String, body: JSONObject?, listener: SuccessListener<T>, errorListener: ErrorListener, classOf: Class<T>, headers: Map<String, String>?): JsonObjectRequest {
        Log.d(logTag, "Request: $url ${body?.toString()}")

        return HeadersJsonRequest(this, headers, method, url, body, JsonSuccessListener(url, listener, classOf), JsonErrorListener(url, errorListener, classOf))
    }

    protected fun applyRetryPolicy(req: JsonObjectRequest): JsonObjectRequest {
        // Retries twice after the first attempt, so up to three tries in all. A backoff multiplier
        // of 1 keeps the same timeout on every try.
        req.retryPolicy = DefaultRetryPolicy(REQUEST_TEXT_TIMEOUT, MAX_RETRIES, 1f)
        return req
    }

    @JvmName("applyRetryPolicyTo")
    protected fun JsonObjectRequest.applyRetryPolicy() = applyRetryPolicy(this)

    /**
     * Example: with client.url "api/", endpoint "users", path "5" and params {q="a b"}, the result
     * is "api/users/5?q=a+b". URLEncoder turns the space into "+". Pairs follow the map's
     * iteration order.
     */
    protected fun buildUrl(path: String?, params: Map<String, String>?): String {
        //
        // build query params
        //
        var query: String? = null

        if (params != null) {
            val paramBuilder = StringBuilder()
            for (entry in params.entries) {
                // Puts "&" only between pairs, never before the first.
                if (paramBuilder.isNotEmpty())
                    paramBuilder.append("&")
                try {
                    paramBuilder.append(String.format("%s=%s", URLEncoder.encode(entry.key, "UTF-8"), URLEncoder.encode(entry.value, "UTF-8")))
                } catch (e: UnsupportedEncodingException) {
                }

            }
            query = paramBuilder.toString()
        }

        //
        // build url
        //
        val url = StringBuilder()
        // client.url already ends in "/", so the endpoint follows it directly. setEndpoint must
        // run before this call.
        url.append(client.url).append(endpoint)
        if (!path.isNullOrEmpty())
            url.append("/$path")
        if (!query.isNullOrEmpty())
            url.append("?$query")

        return url.toString()
    }

    protected fun setEndpoint(endpoint: String?) {
        this.endpoint = endpoint
    }


    protected fun buildPathUrl(path: String): String {
        return buildUrl(path, null)
    }

    /**
     * Returns a new mutable map on every call, so HeadersJsonRequest can add to it freely. The
     * token comes from AccountPreferences, not from ApiClient.authentication, and is left out when
     * empty. The language is read fresh on each call.
     */
    fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()

        val auth = AccountPreferences.getToken()
        if (auth.isNotEmpty())
            headers[Header.AUTHENTICATION] = auth

        headers[Header.USER_AGENT] = Header.USER_AGENT_VALUE
        headers[Header.LANG] = LocaleHelper.language
        return headers
    }
}
