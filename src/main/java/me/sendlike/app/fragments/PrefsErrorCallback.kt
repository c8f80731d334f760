/*
 * Passes any failed preference request on to ResponseHandler.handle, which decides how the error
 * is reported.
 */
package me.sendlike.app.fragments

import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.utils.ResponseHandler

class PrefsErrorCallback : ErrorListener {

  override fun onErrorResponse(error: ResponseObject<*>) {
    ResponseHandler.handle(error)
  }
}
