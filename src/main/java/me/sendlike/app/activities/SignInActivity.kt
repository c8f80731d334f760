/*
 * Signs a user in with email and password or with a Facebook login, then replaces the stored
 * account state and opens the main screen. onCreate wires the fields and buttons, and the activity
 * watches both fields so the done button is enabled only while both hold non-blank text. The done
 * button and the Facebook callback both go through signIn. signIn posts to the account API and
 * shows a loading indicator until one of its listeners fires. On a successful response with a
 * token it rewrites the account preferences on the UI thread, clears the task and starts
 * MainActivity, while a failed response shows an invalid-credentials dialog and an error response
 * goes to ResponseHandler.
 */
package me.sendlike.app.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.support.v7.widget.Toolbar
import me.sendlike.app.R
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.activities.base.FacebookLoginActivity
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.accounts.SignInResponse
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Preference
import me.sendlike.app.managers.DatabaseManager
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.preferences.Settings
import me.sendlike.app.types.SocialType
import me.sendlike.app.utils.AlertUtils
import me.sendlike.app.utils.ResponseHandler
import me.sendlike.app.utils.UiThreadUtils

class SignInActivity : FacebookLoginActivity(), TextWatcher {

    /**
     * Returns without a request or message when email is null or empty, which covers a Facebook
     * login with no id; type stays NONE for the email and password path.
     */
    private fun signIn(email: String?, password: String?, type: SocialType = SocialType.NONE) {
        if (email.isNullOrEmpty()) {
            return
        }
        showLoading()
        // After the check above email is non-null, so only a null password actually falls back to
        // an empty string.
        ApiHolder.client.account.postSignIn(
            email = email ?: "",
            password = password ?: "",
            socialType = type,
            listener = object : SuccessListener<SignInResponse> {
                override fun onResponse(
                        response: ResponseObject<SignInResponse>
                ) {
                    // Both listeners dismiss the loading indicator first, so it clears whatever
                    // the outcome.
                    dismissLoading()
                    if (response.success) {
                        val data = response.response.data!!
                        val uid = data.uid
                        val token = data.token
                        // A successful response without a token leaves the user on this screen
                        // with no message.
                        if (!token.isNullOrEmpty()) {
                            UiThreadUtils.runOnUIThread(object : Runnable {
                                override fun run() {
                                    // reset before update token and uid
                                    val oldUid = AccountPreferences.uid
                                    // An empty stored uid or a different user's uid wipes
                                    // preferences, settings and database records so the new
                                    // account inherits nothing, while signing in again with the
                                    // same uid keeps them. This has to run before the writes
                                    // below, or clear() would erase the new token.
                                    if (oldUid.isNullOrEmpty() || oldUid != uid) {
                                        AccountPreferences.clear()
                                        Settings.clear()
                                        DatabaseManager.deleteAll(realmObject)
                                    }
                                    AccountPreferences.token = token!!
                                    AccountPreferences.uid = uid
                                    AccountPreferences.sid = data.sid
                                    AccountPreferences.email = email
                                    AccountPreferences.name = data.name
                                    AccountPreferences.profile = data.profile
                                    AccountPreferences.additional = data.additional
                                    // blocked and activated default to false when the server omits
                                    // them, while verified is set to true on every sign-in.
                                    AccountPreferences.blocked = data.blocked ?: false
                                    AccountPreferences.verified = true
                                    // profileCount is the number of tags Preference.getTags
                                    // derives from profile and additional.
                                    AccountPreferences.profileCount = Preference.getTags(
                                            data.profile,
                                            data.additional
                                    ).count()
                                    AccountPreferences.activated = data.activated ?: false
                                    // finishAffinity closes this activity and those below it in
                                    // the task, so pressing back in MainActivity does not return
                                    // to the sign-in or start screens.
                                    finishAffinity()
                                    BaseActivity.start(this@SignInActivity, MainActivity::class.java)
                                }
                            })
                        }
                    }
                    else {
                        // Reached when success is false, whether the account is missing or the
                        // password is wrong.
                        AlertUtils.dialog(this@SignInActivity, R.string.email_or_password_invalid)
                    }
                }
            },
            errorListener = object : ErrorListener {
                override fun onErrorResponse(
                        error: ResponseObject<*>
                ) {
                    dismissLoading()
                    ResponseHandler.handle(error)
                }
            }
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Both fields share this watcher, so each edit re-reads both fields. Done is enabled only if
     * both trimmed values are non-empty, so email "a@b" with password "  " leaves it disabled, and
     * the password is read only when the email is non-blank.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val done: Button = findViewById(R.id.done)
        val email = findViewById<EditText>(R.id.email).text.toString()
        done.isEnabled = if (email.trim().isNotEmpty()) {
            val password = findViewById<EditText>(R.id.password).text.toString()
            password.trim().isNotEmpty()
        }
        else {
            false
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.close_btn_nor)
        findViewById<TextView>(R.id.toolbarTitle).text = appLabel

        // Until the first edit the done button keeps whatever enabled state the layout gives it.
        findViewById<EditText>(R.id.email)?.addTextChangedListener(this)
        findViewById<EditText>(R.id.password)?.addTextChangedListener(this)

        findViewById<TextView>(R.id.forgetPassword)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                BaseActivity.start(this@SignInActivity, ForgotPasswordActivity::class.java)
            }
        })

        findViewById<Button>(R.id.done).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The text is sent untrimmed, so surrounding spaces reach the server.
                val email = findViewById<EditText>(R.id.email).text.toString()
                val password = findViewById<EditText>(R.id.password).text.toString()
                signIn(email, password)
            }
        })

        findViewById<Button>(R.id.facebookSignIn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                facebookLogin(object : FacebookLoginActivity.LoginCallback {

                    // Facebook login errors are ignored and the user stays on this screen.
                    override fun onError() {

                    }

                    // The Facebook id is passed as the email and the Facebook token as the
                    // password, tagged FACEBOOK, and a null id stops inside signIn.
                    override fun onSuccess(id: String?, name: String, token: String) {
                        signIn(id, token, SocialType.FACEBOOK)
                    }
                })
            }
        })

    }
}
