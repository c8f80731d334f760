/*
 * Error listener that clears the stored device-registration flag, so the next token post registers
 * the device again.
 */
package me.sendlike.app.services

import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.preferences.AccountPreferences

class DeviceErrorCallback() : ErrorListener {

    override fun onErrorResponse(error: ResponseObject<*>) {
        AccountPreferences.preferencesDevice = false
    }
}
