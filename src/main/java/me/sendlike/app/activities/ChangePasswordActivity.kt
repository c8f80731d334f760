/*
 * Screen for entering a new password and its confirmation and sending both to the account API. The
 * activity is its own TextWatcher on both fields: every edit recomputes a length error for each
 * non-blank field and then enables the done button from isFormValid, which reads back those same
 * error texts. Pressing done shows a loading indicator and calls postChangePassword. The success
 * and error listeners both dismiss the indicator first, then either show a completion dialog that
 * closes the screen or show a message for the failure.
 */
package me.sendlike.app.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import kotlinx.android.synthetic.main.activity_change_password.*
import me.sendlike.app.R
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.consts.Code
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.callbacks.ResultListener
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Extras
import me.sendlike.app.utils.AlertUtils
import me.sendlike.app.utils.ResponseHandler

class ChangePasswordActivity : BaseActivity(), TextWatcher {
    /**
     * Taken from the launching intent's Extras.EMAIL; null if the extra or the intent is absent.
     */
    private var email: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        toolbarTitle.text = appLabel

        email = intent?.getStringExtra(Extras.EMAIL)

        // Both fields share one listener, so editing either field revalidates both.
        password.addTextChangedListener(this)
        passwordConfirm.addTextChangedListener(this)

        forgetPassword.setOnClickListener {
            BaseActivity.start(this, ForgotPasswordActivity::class.java)
        }

        done.setOnClickListener {
            changePassword()
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Lengths are checked after trimming: "abc" gives the password_limit error, "abcdefgh" clears
     * it, and " abcdefg " (trimmed to seven characters) still gives the error.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        val password = password.text.toString()

        var passwordError: String? = null
        // A blank field shows no error, so an untouched form is not flagged, but isFormValid still
        // rejects it because it requires both fields to be non-blank.
        if (password.trim().isNotEmpty()) {
            passwordError = if (this.password.text.trim().length < 8) getString(R.string
                    .password_limit) else null
        }

        val passwordConfirm = passwordConfirm.text.toString()

        var passwordConfirmError: String? = null
        if (passwordConfirm.trim().isNotEmpty()) {
            passwordConfirmError = if (this.passwordConfirm.text.trim().length < 8) getString(R.string
                    .password_limit) else null
        }

        passwordLayout.error = passwordError
        passwordConfirmLayout.error = passwordConfirmError

        // Runs after both errors are set, because isFormValid decides from those error texts.
        done.isEnabled = isFormValid
    }

    override fun afterTextChanged(s: Editable?) {}

    /**
     * True only when both fields are non-blank and neither layout currently shows an error.
     */
    private val isFormValid: Boolean
        get() {
            val password = password.text.toString()
            val passwordConfirm = passwordConfirm.text.toString()

            return password.trim().isNotEmpty() && passwordConfirm.trim().isNotEmpty()
                    && (passwordLayout.error == null || passwordLayout.error.isEmpty())
                    && (passwordConfirmLayout.error == null || passwordConfirmLayout.error.isEmpty())
        }

    private fun changePassword() {
        showLoading()

        // The raw field texts are sent as typed, without the trimming used for the length check.
        ApiHolder.client.account.postChangePassword(
                password.text.toString(),
                passwordConfirm.text.toString(),
                object : SuccessListener<BaseResponse> {
                    override fun onResponse(response: ResponseObject<BaseResponse>) {
                        dismissLoading()

                        if (response.success) {
                            // The screen closes only from the dialog's result callback, after the
                            // user dismisses the completion message.
                            AlertUtils.dialog(this@ChangePasswordActivity, R.string.change_password_complete, object : ResultListener {
                                override fun onResult() {
                                    finish()
                                }
                            })
                        } else {
                            // Only INCORRECT_PASSWORD and SAME_PASSWORD get their own message;
                            // every other code goes to ResponseHandler.
                            when (response.code) {
                                Code.INCORRECT_PASSWORD -> AlertUtils.dialog(this@ChangePasswordActivity, R.string.incorrect_password)

                                Code.SAME_PASSWORD -> AlertUtils.dialog(this@ChangePasswordActivity, R.string.same_password_invalid)

                                else -> ResponseHandler.handle(response)
                            }
                        }
                    }
                },
                object : ErrorListener {
                    // Transport or error replies also dismiss the loading indicator before
                    // ResponseHandler handles them.
                    override fun onErrorResponse(error: ResponseObject<*>) {
                        dismissLoading()
                        ResponseHandler.handle(error)
                    }
                })
    }

    private val tag = ChangePasswordActivity::class.java.simpleName
}
