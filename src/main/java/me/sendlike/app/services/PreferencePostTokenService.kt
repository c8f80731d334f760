/*
 * Background worker that registers the device and its Firebase token with the API. onHandleIntent
 * reads the token extra and the stored sid. If the device flag is unset, it calls postDevice first
 * and posts the token only from that call's success callback; otherwise it posts the token at
 * once. A successful token post sets the flag, and a failure of either call clears it.
 */
package me.sendlike.app.services

import android.app.IntentService
import android.content.Intent
import android.os.Build
import android.util.Log
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Extras
import me.sendlike.app.preferences.AccountPreferences

class PreferencePostTokenService(): IntentService(logTag) {

    /* companion object */
    companion object {
        private val logTag: String = "PreferencePostTokenService"
    }

    private fun postTokenToServer(sid: String?, token: String?) {
        if (sid != null) {
            // Register token at api
            ApiHolder.client.prefs.postToken(sid, token, false, DeviceSuccessCallback(), TokenPostErrorCallback())
        }
    }

    /**
     * postTokenToServer uses this class and not the package-level class of the same name, because
     * the nested class is resolved first here; it clears the flag instead of doing nothing.
     */
    private class TokenPostErrorCallback(): ErrorListener {

        override fun onErrorResponse(error: ResponseObject<*>) {
            AccountPreferences.preferencesDevice = false
        }

    }


    override fun onHandleIntent(intent: Intent?) {
        val token = intent?.getStringExtra(Extras.TOKEN)
        if (token != null)  {
            Log.d(logTag, "Token received")

            // Post token at server
            val sid = AccountPreferences.sid
            // A missing or empty sid stops the whole flow.
            if (!sid.isNullOrEmpty()) {
                val version = "Android " + Build.VERSION.SDK_INT
                val model = "Android " + Build.MODEL

                if (!AccountPreferences.preferencesDevice) {
                    // Register device at api
                    ApiHolder.client.prefs.postDevice(sid, version, "2.0.5", model, object: SuccessListener<BaseResponse> {

                        override fun onResponse(response: ResponseObject<BaseResponse>) {
                            // Register token at api
                            postTokenToServer(sid, token)
                        }
                    }, DeviceErrorCallback())
                } else {
                    postTokenToServer(sid, token)
                }
            }
        }
    }
}
