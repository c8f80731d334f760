/*
 * Applies a preference change locally once the server accepts it, or hands the rejected response
 * to ResponseHandler. EXPOSE and PUSH are written to Settings, ACTIVATED goes to
 * AccountPreferences, and any other type is ignored. The stored value therefore changes only after
 * a successful response.
 */
package me.sendlike.app.fragments

import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.preferences.Settings
import me.sendlike.app.types.PrefsType
import me.sendlike.app.utils.ResponseHandler

class PrefsUpdateCallback(private val type: PrefsType,
                          private val enabled: Boolean) : SuccessListener<BaseResponse> {

  override fun onResponse(response: ResponseObject<BaseResponse>) {
    if (response.success) {
      when (type) {
        PrefsType.EXPOSE  -> Settings.set(Settings.Booleans.EXPOSE, enabled)
        PrefsType.PUSH  -> Settings.set(Settings.Booleans.PUSH, enabled)
        PrefsType.ACTIVATED -> AccountPreferences.activated = enabled
        else -> Unit
      }
    } else {
      ResponseHandler.handle(response)
    }
  }
}
