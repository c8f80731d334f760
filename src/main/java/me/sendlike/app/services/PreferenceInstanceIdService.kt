/*
 * Reacts to Firebase token refreshes by sending the new token to the API through ApiHolder. The
 * stored preferencesDevice flag picks the route: when it is unset, the token is posted directly
 * with callbacks that change nothing; when it is set, PreferencePostTokenService is started with
 * the token as an extra.
 */
package me.sendlike.app.services

import android.content.Intent
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Extras
import me.sendlike.app.preferences.AccountPreferences

class PreferenceInstanceIdService : FirebaseInstanceIdService() {

    override fun onTokenRefresh() {
        val token = FirebaseInstanceId.getInstance().token
        // A null token means none is available yet, so nothing is sent.
        if (token != null) {
            val sid = AccountPreferences.sid

            if (!AccountPreferences.preferencesDevice) {
                // Register token at api directly
                ApiHolder.client.prefs.postToken(sid, token, false, TokenPostSuccessCallback(),TokenPostErrorCallback())
            } else {
                // Register token in background service
                startPostTokenService(token)
            }
        }
    }

    private fun startPostTokenService(token: String?) {
        val intent: Intent = Intent(applicationContext, PreferencePostTokenService::class.java)
        intent.putExtra(Extras.TOKEN, token)
        startService(intent)
    }
}
