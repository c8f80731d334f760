/*
 * Reacts to an error response on the profile post by showing it through AlertUtils, then calling
 * onError on the wrapped SuccessErrorCallback.
 */
package me.sendlike.app.activities

import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.callbacks.SuccessErrorCallback
import me.sendlike.app.utils.AlertUtils

class ProfilePostErrorCallback(
    private val callback: SuccessErrorCallback
) : ErrorListener {
    override fun onErrorResponse(error: ResponseObject<*>) {
        AlertUtils.error(error)
        callback.onError()
    }
}
