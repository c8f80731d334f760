/*
 * Error listener that ignores the failure and leaves stored preferences unchanged.
 */
package me.sendlike.app.services

import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.responses.ResponseObject

class TokenPostErrorCallback() : ErrorListener {

    override fun onErrorResponse(error: ResponseObject<*>) {
    }
}
