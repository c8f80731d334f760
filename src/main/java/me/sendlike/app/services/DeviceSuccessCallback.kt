/*
 * Success listener that marks the device as registered, so PreferencePostTokenService skips
 * postDevice and posts the token at once on later runs.
 */
package me.sendlike.app.services

import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.preferences.AccountPreferences

class DeviceSuccessCallback() : SuccessListener<BaseResponse> {

    override fun onResponse(response:ResponseObject<BaseResponse>) {
        AccountPreferences.preferencesDevice = true
    }
}
