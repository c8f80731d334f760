/*
 * Routing screen with no layout of its own. Without an enabled account it opens StartActivity;
 * otherwise it runs getAuthenticated and opens MainActivity whether that succeeds or fails.
 */
package me.sendlike.app.activities

import android.os.Bundle
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.callbacks.SuccessErrorCallback
import me.sendlike.app.preferences.AccountPreferences

class DeepLinkActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!AccountPreferences.hasEnabledAccounts()) {
            BaseActivity.start(this, StartActivity::class.java)
            finish()
            // Returns so that no authentication starts after this activity has finished.
            return
        }

        getAuthenticated(object : SuccessErrorCallback {
            override fun onError() {
                navigateToMain()
            }

            override fun onSuccess() {
                navigateToMain()
            }
        })
    }

    private fun navigateToMain() {
        BaseActivity.start(this, MainActivity::class.java)
        finish()
    }
}
