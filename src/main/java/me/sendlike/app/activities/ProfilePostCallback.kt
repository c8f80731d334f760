/*
 * Passes a profile-post response on to a SuccessErrorCallback. A successful response calls
 * onSuccess directly, while a failed one first shows an error alert through AlertUtils and then
 * calls onError.
 */
package me.sendlike.app.activities

import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.callbacks.SuccessErrorCallback
import me.sendlike.app.utils.AlertUtils

class ProfilePostCallback(
    private val callback: SuccessErrorCallback
) : SuccessListener<BaseResponse> {
    override fun onResponse(response: ResponseObject<BaseResponse>) {
        if (response.success) {
            callback.onSuccess()
        } else {
            AlertUtils.error(response)
            callback.onError()
        }
    }
}
