/*
 * Wraps the calls to the account endpoint. Each method builds a URL from a path segment, with
 * query parameters for GETs or a JSON body for POSTs. It passes that URL, the caller's listeners
 * and the expected response class to jsonRequest, applies the retry policy, and adds the request
 * to the inherited queue. Results arrive only through the listeners, so every method returns
 * nothing except getProfile, which downloads into a file outside the queue and returns a handle.
 * The endpoint set in init is the only state this class adds.
 */
package me.sendlike.app.apis.collections

import com.android.volley.Request
import com.loopj.android.http.RequestHandle
import me.sendlike.app.apis.ApiClient
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.net.ApiRequest
import me.sendlike.app.apis.net.FileRequests
import me.sendlike.app.apis.net.MultipartRequest
import me.sendlike.app.apis.responses.accounts.AuthenticatedResponse
import me.sendlike.app.apis.responses.accounts.CheckResponse
import me.sendlike.app.apis.responses.accounts.ForgetPasswordResponse
import me.sendlike.app.apis.responses.accounts.SMSResponse
import me.sendlike.app.apis.responses.accounts.SMSVerificationResponse
import me.sendlike.app.apis.responses.accounts.SignInResponse
import me.sendlike.app.apis.responses.accounts.SignUpResponse
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.apis.types.ImageType
import me.sendlike.app.consts.Preference
import me.sendlike.app.types.GenderType
import me.sendlike.app.types.SocialType
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class AccountApi(client: ApiClient) : ApiRequest(client) {

    /**
     * Runs during construction, so the endpoint is in place before any method can build a URL
     * through buildPathUrl or buildUrl.
     */
    init {
        setEndpoint("account")
    }

    fun delete(listener: SuccessListener<BaseResponse>, errorListener: ErrorListener) {
        // Passes an empty path segment and no body, so the DELETE carries nothing but the URL; a
        // success is parsed as a plain BaseResponse.
        val request = this.jsonRequest(Request.Method.DELETE, buildPathUrl(""), null, listener, errorListener, BaseResponse::class.java)
        this.applyRetryPolicy(request)
        queue.add(request)
    }

    fun getActivation(code: String, listener: SuccessListener<BaseResponse>, errorListener: ErrorListener) {
        // The code goes out as a query parameter through buildUrl, because this GET sends no body.
        val data = hashMapOf<String, String>().apply {
            put("code", code)
        }
        val request = this.jsonRequest(Request.Method.GET, buildUrl("activation", data), null, listener, errorListener, BaseResponse::class.java)
        this.applyRetryPolicy(request)
        queue.add(request)
    }

    fun getAuthenticated(listener: SuccessListener<AuthenticatedResponse>, errorListener: ErrorListener) {
        // Takes no input beyond the request itself and parses the reply into
        // AuthenticatedResponse.
        val request = this.jsonRequest(Request.Method.GET, buildPathUrl("authenticated"), null, listener, errorListener, AuthenticatedResponse::class.java)
        this.applyRetryPolicy(request)
        queue.add(request)
    }

    fun getCheck(email: String, listener: SuccessListener<CheckResponse>, errorListener: ErrorListener) {
        // The email is a query parameter here, while postActivation and postForgotPassword send
        // the email in a JSON body instead.
        val data = hashMapOf<String, String>().apply {
            put("email", email)
        }
        val request = this.jsonRequest(Request.Method.GET, buildUrl("check", data), null, listener, errorListener, CheckResponse::class.java)
        this.applyRetryPolicy(request)
        queue.add(request)
    }

    /**
     * Unlike the other calls, this one is not queued. It goes through FileRequests with
     * getHeaders() and returns the handle from that call. The tag is left out when null, and imageType
     * is sent in its string form.
     */
    fun getProfile(uid: String, tag: String?, imageType: ImageType, file: File, listener: SuccessListener<Void?>, errorListener: ErrorListener, progressListener: MultipartRequest.ProgressListener? = null): RequestHandle? {
        val data = hashMapOf<String, String>().apply {
            put("uid", uid)
            tag?.let {
                put("tag", it)
            }
            put("type", "$imageType")
        }
        val url = buildUrl("profile", data)

        return FileRequests().get(url, file, getHeaders(), listener, errorListener, progressListener)
    }

    /**
     * The iscode flag is always sent as true, so callers cannot choose another value; postSignUp
     * sends the same fixed flag.
     */
    @Throws(JSONException::class)
    fun postActivation(email: String, listener: SuccessListener<BaseResponse>, errorListener: ErrorListener) {
        val url = buildPathUrl("activation")
        val body = JSONObject().apply {
            put("email", email)
            put("iscode", true)
        }
        val request = this.jsonRequest(Request.Method.POST, url, body, listener, errorListener, BaseResponse::class.java)
        this.applyRetryPolicy(request)
        queue.add(request)
    }

    /**
     * Both passwords go in the POST body under the keys old and new; nothing is checked on the
     * client before sending.
     */
    fun postChangePassword(oldPassword: String, newPassword: String, listener: SuccessListener<BaseResponse>, errorListener: ErrorListener) {
        val url = buildPathUrl("changepass")
        val body = JSONObject().apply {
            put("old", oldPassword)
            put("new", newPassword)
        }
        val request = this.jsonRequest(Request.Method.POST, url, body, listener, errorListener, BaseResponse::class.java)
        this.applyRetryPolicy(request)
        queue.add(request)
    }

    /**
     * Unlike most calls here, the reply is parsed into ForgetPasswordResponse rather than
     * BaseResponse.
     */
    fun postForgotPassword(email: String, listener: SuccessListener<ForgetPasswordResponse>, errorListener: ErrorListener) {
        val url = buildPathUrl("forgotpass")
        val body = JSONObject().apply {
            put("email", email)
        }
        val request = this.jsonRequest(Request.Method.POST, url, body, listener, errorListener, ForgetPasswordResponse::class.java)
        this.applyRetryPolicy(request)
        queue.add(request)
    }

    fun postProfile(tags: List<String>, listener: SuccessListener<BaseResponse>, errorListener: ErrorListener) {
        val url = buildPathUrl("profile")
        val body = JSONObject().apply {
            // The tags are flattened into one string, e.g. ["a", "b"] becomes "a", then
            // Preference.DELIMITERS, then "b"; an empty list sends an empty string.
            put("tags", tags.joinToString(separator = Preference.DELIMITERS))
        }
        val request = this.jsonRequest(Request.Method.POST, url, body, listener, errorListener, BaseResponse::class.java)
        this.applyRetryPolicy(request)
        queue.add(request)
    }

    @Throws(JSONException::class)
    fun postSMS(country: String, contact: String, listener: SuccessListener<SMSResponse>, errorListener: ErrorListener) {
        val url = buildPathUrl("sms")
        val body = JSONObject().apply {
            put("country", country)
            put("contact", contact)
        }
        val request = this.jsonRequest(Request.Method.POST, url, body, listener, errorListener, SMSResponse::class.java)
        this.applyRetryPolicy(request)
        queue.add(request)
    }

    @Throws(JSONException::class)
    fun postSMSVerification(key: String, code: String, listener: SuccessListener<SMSVerificationResponse>, errorListener: ErrorListener) {
        val url = buildPathUrl("sms/verification")
        val body = JSONObject().apply {
            put("key", key)
            put("code", code)
        }
        val request = this.jsonRequest(Request.Method.POST, url, body, listener, errorListener, SMSVerificationResponse::class.java)
        this.applyRetryPolicy(request)
        queue.add(request)
    }

    /**
     * socialType and sid have defaults but come before the listeners, so a caller that skips them
     * must pass listener and errorListener by name.
     */
    fun postSignIn(email: String, password: String, socialType: SocialType = SocialType.NONE, sid: String? = null, listener: SuccessListener<SignInResponse>, errorListener: ErrorListener) {
        val url = buildPathUrl("signin")
        val body = JSONObject().apply {
            put("email", email)
            put("password", password)
            // The social type is sent in its string form, so a plain sign-in sends the string form
            // of SocialType.NONE.
            put("social", "$socialType")
            // When sid is null, org.json's put removes the key, so the field is left out of the
            // body rather than sent as null.
            put("sid", sid)
        }
        val request = this.jsonRequest(Request.Method.POST, url, body, listener, errorListener, SignInResponse::class.java)
        this.applyRetryPolicy(request)
        queue.add(request)
    }

    fun postSignOut(listener: SuccessListener<BaseResponse>, errorListener: ErrorListener) {
        // Like delete, this sends no body; the server works only from the request itself.
        val request = this.jsonRequest(Request.Method.POST, buildPathUrl("signout"), null, listener, errorListener, BaseResponse::class.java)
        this.applyRetryPolicy(request)
        queue.add(request)
    }

    @Throws(JSONException::class)
    fun postSignUp(email: String, password: String, authKey: String, name: String, birthday: Long, genderType: GenderType, height: Float, states: Int, bio: String, sid: String? = null, tags: List<String>? = null, edu: String, job: String, religion: Int, smoke: Int, drink: Int, body: Int, social: SocialType, token: String? = null, listener: SuccessListener<SignUpResponse>, errorListener: ErrorListener) {
        val url = buildPathUrl("signup")
        val data = JSONObject().apply {
            put("email", email)
            put("password", password)
            put("authkey", authKey)
            put("name", name)
            put("job", job)
            put("birthday", birthday)
            // The gender goes in as its value property under the key sex, while social further
            // down goes in its string form.
            put("sex", genderType.value)
            // The Float is widened to a double; a NaN or infinite height makes put throw
            // JSONException, which this method declares.
            put("height", height)
            put("states", states)
            put("religion", religion)
            put("bio", bio)
            // A null list leaves the tags key out entirely, while an empty list sends an empty
            // string, so the two cases reach the server differently.
            put("tags", tags?.joinToString(separator = Preference.DELIMITERS))
            put("sid", sid)
            // iscode is always true, matching postActivation.
            put("iscode", true);
            put("edu", edu)
            put("smoke", smoke)
            put("drink", drink)
            put("body", body)
            put("social", "$social")
            // A null token is dropped from the body, the same way a null sid is.
            put("token", token)
        }
        val request = this.jsonRequest(Request.Method.POST, url, data, listener, errorListener, SignUpResponse::class.java)
        this.applyRetryPolicy(request)
        queue.add(request)
    }
}
