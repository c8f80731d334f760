/*
 * Shows the entry choices: Facebook sign-up, an FAQ screen for failed Facebook logins, and email
 * sign-in. After a successful Facebook login it opens MainActivity and closes itself only when
 * AccountPreferences then reports an enabled account, and otherwise it stays.
 */
package me.sendlike.app.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import me.sendlike.app.R
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.activities.base.FacebookLoginActivity
import me.sendlike.app.preferences.AccountPreferences

class StartActivity : FacebookLoginActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        findViewById<Button>(R.id.facebookSignUp)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                facebookLogin(object : FacebookLoginActivity.LoginCallback {

                    // Facebook login errors are ignored, leaving the user here.
                    override fun onError() {

                    }

                    override fun onSuccess(id: String?, name: String, token: String) {
                        // The id, name and token from the callback are not used; navigation
                        // depends only on whether an enabled account exists after the login.
                        if (AccountPreferences.hasEnabledAccounts()) {
                            MainActivity.start(this@StartActivity)
                            finish()
                        }
                    }
                })
            }
        })

        findViewById<TextView>(R.id.facebookLoginFailure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                BaseActivity.start(this@StartActivity, FAQActivity::class.java)
            }
        })

        findViewById<TextView>(R.id.signIn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                BaseActivity.start(this@StartActivity, SignInActivity::class.java)
            }
        })
    }

}
