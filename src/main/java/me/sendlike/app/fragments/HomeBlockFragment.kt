/*
 * Shows a screen with two actions: emailing support through a chooser of mail apps, and deleting
 * the account after a confirmation. Deleting shows a loading indicator and calls the account API.
 * On success it tears down local state (socket manager, account preferences, settings and the
 * database) before finishing every activity in the task and starting the splash screen. A false
 * success flag shows a default error dialog, while request errors go to the shared response
 * handler.
 */
package me.sendlike.app.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import me.sendlike.app.ApplicationLoader
import me.sendlike.app.activities.SplashActivity
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.callbacks.SuccessErrorCallback
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Preference
import me.sendlike.app.fragments.base.BaseFragment
import me.sendlike.app.managers.DatabaseManager
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.preferences.Settings
import me.sendlike.app.utils.AlertUtils
import me.sendlike.app.utils.ResponseHandler

class HomeBlockFragment : BaseFragment() {

    companion object {
        /**
         * One fragment is created on first access and the same object is returned afterwards.
         */
        val instance: HomeBlockFragment by lazy {
            HomeBlockFragment().apply {
                arguments = Bundle()
            }
        }

    }

    private fun deleteAccount() {
        showLoading()
        ApiHolder.client.account.delete(
                object : SuccessListener<BaseResponse> {
                    override fun onResponse(response: ResponseObject<BaseResponse>) {
                        // Both listeners dismiss the loading indicator before anything else, so it
                        // goes away on every outcome.
                        dismissLoading()
                        if (response.success) {
                            // Local data is wiped only after the server reports the deletion as
                            // successful.
                            ApplicationLoader.removeSocketManager()
                            AccountPreferences.clear()
                            Settings.clear()
                            DatabaseManager.deleteAll(realmObject)
                            activity?.let {
                                // finishAffinity closes this activity and those below it in the
                                // task; the same activity reference is then used to start the
                                // splash screen.
                                it.finishAffinity()
                                BaseActivity.start(it, SplashActivity::class.java)
                            }
                        } else {
                            context?.let {
                                AlertUtils.dialog(it, me.sendlike.app.R.string.message_error_default)
                            }
                        }
                    }
                },
                object : ErrorListener {
                    override fun onErrorResponse(error: ResponseObject<*>) {
                        dismissLoading()
                        ResponseHandler.handle(error)
                    }
                }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(me.sendlike.app.R.layout.fragment_home_block, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(me.sendlike.app.R.id.contact)?.setOnClickListener {
            val emailIntent = Intent(Intent.ACTION_SEND)
            // The message/rfc822 type narrows the chooser to apps that handle email; EXTRA_EMAIL
            // takes an array of addresses.
            emailIntent.type = "message/rfc822"
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(Preference.SUPPORT_EMAIL))
            startActivity(Intent.createChooser(emailIntent, getString(me.sendlike.app.R.string.send_mail)))
        }
        requireView().findViewById<Button>(me.sendlike.app.R.id.leave)?.setOnClickListener {
            context?.let {
                AlertUtils.confirm(it, me.sendlike.app.R.string.really_leave, object : SuccessErrorCallback {
                    // Cancelling the confirmation does nothing.
                    override fun onError() {}

                    override fun onSuccess() {
                        deleteAccount()
                    }

                })
            }

        }
    }
}
