/*
 * Requests the start permissions and then routes the user to StartActivity or MainActivity.
 * onCreate passes permissionCallback to requestPermission, and onRequestPermissionsResult turns
 * the grant results into that callback's success or error. A denial closes the screen. A grant
 * loads the authenticated user, then openNextScreen waits for a delay and picks the next screen by
 * whether any account is enabled.
 */
package me.sendlike.app.activities

import android.content.pm.PackageManager
import android.os.Bundle
import me.sendlike.app.R
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.callbacks.SuccessErrorCallback
import me.sendlike.app.consts.Request
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.utils.UiThreadUtils

class SplashActivity : BaseActivity() {

    private val permissionCallback: SuccessErrorCallback = object : SuccessErrorCallback {

        override fun onSuccess() {
            // Either outcome of this first load continues to openNextScreen, which loads the
            // user again before navigating.
            getAuthenticated(object : SuccessErrorCallback {
                override fun onSuccess() {
                    openNextScreen()
                }

                override fun onError() {
                    openNextScreen()
                }
            })
        }

        // A denied permission finishes the splash without opening any other screen.
        override fun onError() {
            finish()
        }

    }

    private fun openNextScreen() {
        UiThreadUtils.runOnUIThreadWithDelay(Runnable {
            // With no enabled account the user goes to StartActivity. Otherwise the user is loaded
            // a second time, and MainActivity opens whether that load succeeds or fails.
            if (!AccountPreferences.hasEnabledAccounts()) {
                BaseActivity.start(this@SplashActivity, StartActivity::class.java)
                finish()
                return@Runnable
            }
            getAuthenticated(object : SuccessErrorCallback {
                override fun onSuccess() {
                    navigateToMain()

                }

                override fun onError() {
                    navigateToMain()
                }
            })
        })
    }

    private fun navigateToMain() {
        BaseActivity.start(this, MainActivity::class.java)
        finish()
    }

    /**
     * Back is swallowed so the permission and loading flow runs to its end.
     */
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        requestPermission(Request.PERMISSION_FOR_START, permissionCallback)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults (a cancelled request) counts as denied. The loop stops at the
        // first denial.
        var success = grantResults.isNotEmpty()
        for (result in grantResults) {
            success = success && (result == PackageManager.PERMISSION_GRANTED)
            if (!success) {
                break
            }
        }
        if (success) permissionCallback.onSuccess()
        else permissionCallback.onError()
    }
}
