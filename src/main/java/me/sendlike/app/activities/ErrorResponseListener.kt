/*
 * Forwards a failed API call's error object straight to ResponseHandler, giving callers a reusable
 * ErrorListener instead of an inline one.
 */
package me.sendlike.app.activities

import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.utils.ResponseHandler

class ErrorResponseListener: ErrorListener {
    override fun onErrorResponse(error: ResponseObject<*>) {
        ResponseHandler.handle(error)
    }
}
