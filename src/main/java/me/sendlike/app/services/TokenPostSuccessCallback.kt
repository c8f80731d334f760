package me.sendlike.app.services

import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.base.BaseResponse

/**
 * Handles the direct token post from PreferenceInstanceIdService; it changes no state.
 */
class TokenPostSuccessCallback() : SuccessListener<BaseResponse> {

    override fun onResponse(response:ResponseObject<BaseResponse>) {
        // Success state is read but not acted on
        response.success
    }
}
