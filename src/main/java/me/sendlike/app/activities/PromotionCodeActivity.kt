/*
 * Lets the user type a promotion code and submit it to the server. As the text changes, the input
 * layout shows an error hint and the done button is enabled only while the trimmed code is
 * non-empty. Submitting posts the field text; success shows a dialog whose dismissal finishes the
 * activity, a non-success result goes to ResponseHandler and call errors go to the shared
 * ErrorResponseListener.
 */
package me.sendlike.app.activities

import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.TextView

import me.sendlike.app.R
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.callbacks.ResultListener
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.utils.ResponseHandler
import me.sendlike.app.utils.AlertUtils

class PromotionCodeActivity : BaseActivity(), TextWatcher {

    private fun submitPromotionCode() {
        // The untrimmed field text is sent, so surrounding spaces reach the server even though
        // validation trims; no loading indicator is shown for this call.
        ApiHolder.client.prefs.postCoupon(findViewById<TextInputEditText>(R.id.promotionCode).text.toString(), object : SuccessListener<BaseResponse> {
                    override fun onResponse(response: ResponseObject<BaseResponse>) {
                        if (response.success) {
                            AlertUtils.dialog(this@PromotionCodeActivity, R.string.promotion_code_complete, object : ResultListener {
                                override fun onResult() {
                                    finish()
                                }
                            })
                        } else {
                            ResponseHandler.handle(response)
                        }
                    }
                }, ErrorResponseListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promotion_code)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(R.id.toolbarTitle).text = appLabel

        findViewById<TextInputEditText>(R.id.promotionCode).addTextChangedListener(this)
        // onTextChanged only sets the enabled state after the first edit, so until then the button
        // keeps the state from the layout.
        findViewById<Button>(R.id.done).setOnClickListener { submitPromotionCode() }

    }

    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Reads the field directly rather than sequence. Example: "  " trims to empty, so the error
     * hint is set and done is disabled; "ABC" clears the hint and enables done.
     */
    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        val promotionCode = findViewById<TextInputEditText>(R.id.promotionCode).text.toString()
        var promotionCodeError: String? = null
        val complete = promotionCode.trim().isNotEmpty()
        if (!complete) {
            promotionCodeError = getString(R.string.insert_promotion_code)
        }
        findViewById<TextInputLayout>(R.id.promotionCodeLayout).error = promotionCodeError
        // promotionCodeError is null exactly when complete is true, so this reduces to complete.
        findViewById<Button>(R.id.done).isEnabled = complete && (promotionCodeError == null || promotionCodeError.isEmpty())

    }

    override fun afterTextChanged(editable: Editable) {

    }
}
