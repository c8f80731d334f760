/*
 * Collects an email address, checks it as the user types, and requests a password reset for it.
 * Every edit runs the checks in onTextChanged, which show a format error under the field and
 * enable the done button only for a non-blank, well-formed address. Tapping done shows a loading
 * indicator and posts the address through the shared API client. On a reply, a dialog shows either
 * the mail-sent or the email-not-found message, and dismissing it finishes the activity. On an
 * error reply, the loading indicator is hidden and the error is passed to ResponseHandler.
 */
package me.sendlike.app.activities

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.os.Bundle
import kotlinx.android.synthetic.main.activity_forgot_password.*
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.accounts.ForgetPasswordResponse
import me.sendlike.app.callbacks.ResultListener
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.utils.AlertUtils
import me.sendlike.app.utils.ResponseHandler
import me.sendlike.app.R

class ForgotPasswordActivity : BaseActivity(), TextWatcher {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        // The default title is hidden so that toolbarTitle, set to appLabel below, is the only
        // title shown next to the up arrow.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        toolbarTitle.text = appLabel

        // The activity is its own watcher, so the checks in onTextChanged run on every keystroke.
        email.addTextChangedListener(this)

        done.setOnClickListener {
            requestPasswordReset()
        }
    }

    private fun requestPasswordReset() {
        // Both callbacks below must call dismissLoading, or the indicator stays on screen.
        showLoading()

        ApiHolder.client.account.postForgotPassword(email.text.toString(),
                object : SuccessListener<ForgetPasswordResponse> {
                    override fun onResponse(response: ResponseObject<ForgetPasswordResponse>) {
                        dismissLoading()

                        val message: Int
                        val clickListener: ResultListener

                        // The two branches differ only in the message, since both listeners finish
                        // the activity when the dialog is dismissed.
                        if (response.success) {
                            message = R.string.reset_password_mail_sent
                            clickListener = object : ResultListener {
                                override fun onResult() {
                                    finish()
                                }

                            }
                        } else {
                            message = R.string.email_not_found
                            clickListener = object : ResultListener {
                                override fun onResult() {
                                    finish()
                                }

                            }
                        }
                        AlertUtils.dialog(this@ForgotPasswordActivity,
                                message,
                                clickListener)
                    }
                }, object : ErrorListener {
            override fun onErrorResponse(error: ResponseObject<*>) {
                // Unlike the success path, this path does not finish, so the screen stays open.
                dismissLoading()
                ResponseHandler.handle(error)
            }
        })
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val email = email.text.toString()
        // Blank input counts as empty: for "   ", hasEmail is false, so no error is shown and done
        // stays disabled.
        val hasEmail = email.trim().length > 0

        val emailError = if (hasEmail && !Patterns.EMAIL_ADDRESS.matcher(this.email.text).matches())
            getString(R.string.email_format_is_not_valid)
        else null
        emailLayout.error = emailError

        done.isEnabled = hasEmail && (emailError == null || emailError.isEmpty())
    }
}
