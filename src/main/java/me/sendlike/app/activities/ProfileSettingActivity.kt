/*
 * Shows the signed-in account's profile and offers password change, sign-out and account deletion.
 * Each server call shows a loading indicator first and dismisses it in both its success and error
 * listeners, with errors passed to ResponseHandler. The profile is reloaded on every resume,
 * cached through DatabaseManager and written into the job, email and contact views. Sign-out and
 * deletion run only after the user confirms a dialog; deletion then drops the socket manager,
 * clears preferences and database, and restarts at the splash screen.
 */
package me.sendlike.app.activities

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import me.sendlike.app.ApplicationLoader
import me.sendlike.app.R
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.accounts.ProfileResponse
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.callbacks.SuccessErrorCallback
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.managers.DatabaseManager
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.preferences.Settings
import me.sendlike.app.utils.ResponseHandler
import me.sendlike.app.utils.AlertUtils

class ProfileSettingActivity : BaseActivity() {

    /**
     * A non-success response skips the cache and the views and goes to ResponseHandler;
     * dismissLoading runs after either branch.
     */
    private fun loadProfile() {
        showLoading()
        ApiHolder.client.prefs.getProfile(object : SuccessListener<ProfileResponse> {
            override fun onResponse(response: ResponseObject<ProfileResponse>) {
                if (response.success) {
                    // The !! assertion throws if no uid is stored when a successful response
                    // arrives.
                    DatabaseManager.profile.update(realmObject, AccountPreferences.uid!!, response.response.data)

                    response.response.data.run {
                        findViewById<TextView>(R.id.job).text = this?.job
                        findViewById<TextView>(R.id.email).text = this?.email
                        // Null parts become empty strings, so country "KR" with no contact shows
                        // "KR " with a trailing space, and a null data object shows a single
                        // space.
                        findViewById<TextView>(R.id.contact).text = "${this?.country ?: ""} ${this?.contact ?: ""}"
                    }
                } else {
                    ResponseHandler.handle(response)
                }
                dismissLoading()
            }
        }, object : ErrorListener {
            override fun onErrorResponse(error: ResponseObject<*>) {
                dismissLoading()
                ResponseHandler.handle(error)
            }

        })
    }

    /**
     * The success listener signs out without checking response.success, so any response reaching
     * onResponse ends the local session; only the error listener leaves the user signed in.
     */
    private fun requestSignOut() {
        showLoading()
        ApiHolder.client.account.postSignOut(object: SuccessListener<BaseResponse> {
            override fun onResponse(response: ResponseObject<BaseResponse>) {
                dismissLoading()
                signOut()
            }
        }, object: ErrorListener {
            override fun onErrorResponse(error: ResponseObject<*>) {
                dismissLoading()
                ResponseHandler.handle(error)
            }

        })
    }
    private fun deleteAccount() {
        showLoading()
        ApiHolder.client.account.delete(object : SuccessListener<BaseResponse> {
            override fun onResponse(response: ResponseObject<BaseResponse>) {
                dismissLoading()
                // Teardown runs in order: socket first, then stored preferences and database, then
                // the activity stack.
                if (response.success) {
                    // drop the socket connection
                    ApplicationLoader.removeSocketManager()
                    // clear stored preferences and database
                    AccountPreferences.clear()
                    Settings.clear()
                    DatabaseManager.deleteAll(realmObject)
                    // restart from the splash screen
                    finishAffinity()
                    // finishAffinity runs before the start call, so the back stack no longer holds
                    // this account's screens when the splash screen opens.
                    BaseActivity.start(this@ProfileSettingActivity, SplashActivity::class.java)
                } else {
                    // Unlike the other calls, a non-success result here shows a generic error
                    // dialog instead of going to ResponseHandler.
                    AlertUtils.dialog(this@ProfileSettingActivity, R.string.message_error_default)
                }
            }
        }, object: ErrorListener {
            override fun onErrorResponse(error: ResponseObject<*>) {
                dismissLoading()
                ResponseHandler.handle(error)
            }
        })
    }

    /**
     * Only wires the toolbar and click handlers; profile data is loaded in onResume, which runs
     * after this.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_setting)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(R.id.toolbarTitle).text = appLabel

        findViewById<RelativeLayout>(R.id.changePasswordLayout).setOnClickListener {
            BaseActivity.start(this, ChangePasswordActivity::class.java)
        }
        // Both sign-out and deletion need confirmation first; onError, the cancel path, leaves
        // everything as it is.
        findViewById<RelativeLayout>(R.id.signOutLayout).setOnClickListener {
            // sign out
            AlertUtils.confirm(this, R.string.really_sign_out, object: SuccessErrorCallback {
                override fun onError() {
                    // do nothing
                }
                override fun onSuccess() {
                    requestSignOut()
                }
            })
        }
        findViewById<RelativeLayout>(R.id.leaveLayout).setOnClickListener {
            AlertUtils.confirm(this, R.string.really_leave, object: SuccessErrorCallback {
                override fun onError() {
                    // do nothing
                }
                override fun onSuccess() {
                    deleteAccount()
                }
            })
        }
    }

    /**
     * Reloading on every resume refreshes the views after returning from ChangePasswordActivity,
     * and shows the loading indicator each time.
     */
    override fun onResume() {
        super.onResume()
        loadProfile()
    }
}
