/*
 * Drives Facebook sign-in for the activities that extend it, then signs the user in to the app's
 * own backend. facebookLogin starts the SDK login and, on success, asks the Graph "me" endpoint
 * for the name and email. It then hands the email and token to onSignIn on the UI thread, and
 * onSignIn posts them to the account API and stores the session in AccountPreferences when a token
 * comes back. onCreate must run before facebookLogin, because it sets up the SDK and the
 * callbackManager that onActivityResult forwards login results to.
 */
package me.sendlike.app.activities.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import org.json.JSONObject
import me.sendlike.app.R
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.consts.Code
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.accounts.SignInResponse
import me.sendlike.app.callbacks.SuccessErrorCallback
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Preference
import me.sendlike.app.consts.Request
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.preferences.Settings
import me.sendlike.app.types.SocialType
import me.sendlike.app.utils.AlertUtils
import me.sendlike.app.utils.ResponseHandler
import me.sendlike.app.utils.UiThreadUtils

abstract class FacebookLoginActivity : BaseActivity() {
	/**
	 * Null until onCreate creates it; facebookLogin's callback registration and onActivityResult's
	 * forwarding both use this one instance.
	 */
	private var callbackManager : CallbackManager? = null

	/**
	 * Reports the outcome once both the Facebook and backend sign-ins finish; onSuccess carries
	 * the Graph email and name and the Facebook access token.
	 */
	public interface LoginCallback {
		public abstract fun onSuccess(email: String?, name: String, token: String)
		public abstract fun onError()
	}

	protected fun facebookLogin(loginCallback: LoginCallback? = null) {
		val loginManager = LoginManager.getInstance()

		// These read permissions gate the Graph fields requested later, such as email and
		// birthday.
		val permissions = arrayListOf("email", "public_profile", "user_gender", "user_birthday")

		loginManager.logInWithReadPermissions(this, permissions)
		// The callback is tied to callbackManager, so it fires only when onActivityResult hands
		// the login result to that manager.
		loginManager.registerCallback(callbackManager, object: FacebookCallback<LoginResult> {
			// Cancel and error are handled alike: a Facebook connection alert, then onError.
			override fun onCancel() {
				AlertUtils.error(R.string.error_facebook_connection)

				loginCallback?.onError()
			}

			override fun onError(exception: FacebookException) {
				AlertUtils.error(R.string.error_facebook_connection)

				loginCallback?.onError()
			}

			override fun onSuccess(loginResult: LoginResult) {
				// This token is sent to onSignIn both as the password and as the social token.
				val facebookToken = loginResult.accessToken.token

				val request = GraphRequest.newMeRequest(loginResult.accessToken, object: GraphRequest.GraphJSONObjectCallback {
					override fun onCompleted(jsonObject: JSONObject?, response: GraphResponse?) {
						try {
							// The !! turns a null Graph result into an exception caught below, so
							// it ends in the same alert and onError path; optString falls back to
							// null when a field is absent.
							val email = jsonObject!!.optString("email", null)
							val name = jsonObject.optString("name", null)

							// onSignIn shows a loading UI, so it is posted to the UI thread from
							// the Graph callback.
							UiThreadUtils.runOnUIThread(Runnable {
								onSignIn(email, facebookToken, SocialType.FACEBOOK, facebookToken, object: SuccessErrorCallback {
									override fun onError() {
										AlertUtils.error(R.string.error_facebook_connection)

										loginCallback?.onError()
									}

									override fun onSuccess() {
										loginCallback?.onSuccess(email, name, facebookToken)
									}
								})
							})
						} catch (e: Exception) {
							AlertUtils.error(R.string.error_facebook_connection)

							loginCallback?.onError()
						}
					}
				})

				val parameters = Bundle()

				// Limits the Graph response to these fields; only name and email are read here.
				parameters.putString("fields", "id,name,email,gender,birthday")

				request.parameters = parameters
				request.executeAsync()
			}
		})
	}

	/**
	 * Facebook login codes go to callbackManager. For the two sign-up request codes, an OK result
	 * is passed on to this activity's caller and the activity closes. Every code then reaches the
	 * superclass.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (FacebookSdk.isFacebookRequestCode(requestCode)) {
			if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
				callbackManager?.onActivityResult(requestCode, resultCode, data)
			}
		} else {
			if (requestCode == Request.SIGN_UP || requestCode == Request.SIGN_UP_BASIC_FACEBOOK) {
				if (resultCode == Activity.RESULT_OK) {
					setResult(resultCode)

					finish()
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Must come before the CallbackManager is created and before any LoginManager use in
		// facebookLogin.
		FacebookSdk.sdkInitialize(applicationContext)

		callbackManager = CallbackManager.Factory.create()
	}

	/**
	 * With a social type, socialToken replaces the password in the request; with SocialType.NONE
	 * the password is sent. An empty or null email skips the request and calls onError at once.
	 * For example, facebookLogin passes the Facebook token as both values with
	 * SocialType.FACEBOOK.
	 */
	fun onSignIn(email: String?, password: String, socialType: SocialType = SocialType.NONE, socialToken: String? = null, callback: SuccessErrorCallback? = null) {
		if (!email.isNullOrEmpty()) {
			showLoading()

			// Sends the sid stored now; a successful response overwrites it below.
			ApiHolder.client.account.postSignIn(email!!, socialToken ?: password, socialType, AccountPreferences.sid.toString(), object: SuccessListener<SignInResponse> {
				override fun onResponse(response: ResponseObject<SignInResponse>) {
					dismissLoading()

					if (response.success) {
						val data = response.response.data

						if (data != null) {
							val uid = data.uid
							val token = data.token

							if (!token.isNullOrEmpty()) {
								UiThreadUtils.runOnUIThread(Runnable {
									val previousId = AccountPreferences.uid

									// If no uid is stored or the returned one differs, account
									// data and settings are wiped so one user's state does not
									// carry over to the next.
									if (previousId.isNullOrEmpty() || previousId != uid) {
										AccountPreferences.clear()
										Settings.clear()
									}

									AccountPreferences.token = token!!
									AccountPreferences.uid = uid
									AccountPreferences.sid = data.sid
									AccountPreferences.email = email
									AccountPreferences.name = data.name
									AccountPreferences.profile = data.profile
									AccountPreferences.additional = data.additional
									AccountPreferences.blocked = data.blocked ?: false
									AccountPreferences.verified = true
									// profileCount is the number of tags that Preference.getTags
									// derives from profile and additional.
									AccountPreferences.profileCount = Preference.getTags(data.profile, data.additional).size
									AccountPreferences.activated = data.activated ?: false

									callback?.onSuccess()
								})

								return
							}
						}
					} else {
						// Alerts appear here only for email/password sign-in; for Facebook, the
						// callback shows its own alert. A missing account or wrong password gets a
						// dedicated message, and other codes go to ResponseHandler.
						if (socialType == SocialType.NONE) {
							when (response.code) {
								Code.DATA_NOT_EXIST,
								Code.INVALID_PASSWORD -> AlertUtils.error(R.string.username_or_password_is_incorrect)

								else -> ResponseHandler.handle(response)
							}
						}

						callback?.onError()
					}
				}
			}, object: ErrorListener {
				// Transport failure: hide loading, let ResponseHandler report it, then notify the
				// callback.
				override fun onErrorResponse(error: ResponseObject<*>) {
					dismissLoading()

					ResponseHandler.handle(error)

					callback?.onError()
				}
			})
		} else {
			callback?.onError()
		}
	}

	companion object
	{
		private val TAG = "c"
	}
}
