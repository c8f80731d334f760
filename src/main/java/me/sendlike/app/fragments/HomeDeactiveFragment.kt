/*
 * Screen whose only action is a button that asks the server to set the account's ACTIVATED
 * preference to true. A click calls updatePreference, which shows a loading indicator and posts
 * the preference with the session id. On success it writes the value into local settings and then
 * broadcasts PrefsUpdatedEvent. On failure it hands the response to ResponseHandler.
 */
package me.sendlike.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import me.sendlike.app.R
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.events.PrefsUpdatedEvent
import me.sendlike.app.fragments.base.BaseFragment
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.preferences.Settings
import me.sendlike.app.types.PrefsType
import me.sendlike.app.utils.ResponseHandler
import me.sendlike.app.widgets.ProfileImageCircularView
import org.greenrobot.eventbus.EventBus

class HomeDeactiveFragment : BaseFragment() {

    companion object {

        /**
         * Each access returns the same lazily built fragment object, not a new one.
         */
        val instance: HomeDeactiveFragment
            get() = instanceHolder.value

        /**
         * Built on first use with an empty arguments Bundle.
         */
        private val instanceHolder = lazy {
            HomeDeactiveFragment().apply {
                arguments = Bundle()
            }
        }

    }


    /**
     * Each request puts the loading indicator on screen, and both callbacks dismiss it, so it is
     * cleared on success, server failure and network error alike.
     */
    private fun updatePreference(type: PrefsType, value: Boolean) {
        showLoading()
        // The boolean is sent as the string "true" or "false".
        ApiHolder.client.prefs.post(AccountPreferences.sid,
                type,
                value.toString(),
                object : SuccessListener<BaseResponse> {
                    override fun onResponse(response: ResponseObject<BaseResponse>) {
                        dismissLoading()
                        if (response.success) {
                            // Only these three types are mirrored locally, but any successful type
                            // still posts the event.
                            when (type) {
                                PrefsType.EXPOSE -> Settings.set(Settings.Booleans.EXPOSE, value)
                                PrefsType.PUSH -> Settings.set(Settings.Booleans.PUSH, value)
                                PrefsType.ACTIVATED -> AccountPreferences.activated = value
                                else -> {}
                            }
                            // Posted only after a successful response and after the local value is
                            // written, so PrefsUpdatedEvent subscribers read the new value.
                            EventBus.getDefault().post(PrefsUpdatedEvent())
                        } else ResponseHandler.handle(response)
                    }
                },
                object : ErrorListener {
                    // Called for transport errors rather than server-side failures.
                    override fun onErrorResponse(error: ResponseObject<*>) {
                        dismissLoading()
                        ResponseHandler.handle(error)
                    }
                })
    }


    /***************************
     *  LifeCycle Methods
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_deactive, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The profile value is stored in the view's tag before the click handler is attached.
        view.findViewById<ProfileImageCircularView>(R.id.profile).tag = AccountPreferences.profile
        view.findViewById<Button>(R.id.active).setOnClickListener {
            // Each click sends a new request with the value fixed at true.
            updatePreference(PrefsType.ACTIVATED, true)
        }
    }
}
