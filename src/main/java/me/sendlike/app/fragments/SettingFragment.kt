/*
 * Runs the account settings screen: rows that open other screens, two server-backed switches and a
 * store offer. onViewCreated wires the rows and seeds the push and activated switches from values
 * stored on the device. Each onResume calls refreshSettings, which fetches preferences from the
 * server, stores them, updates the switches and attaches change listeners. Those listeners send
 * each toggle through postPrefs, which hands the result to PrefsUpdateCallback or
 * PrefsErrorCallback. The store row loads a Tapjoy placement, and the shared
 * showPlacementWhenReady flag decides whether content opens as soon as it is ready. Every caller
 * uses the single fragment held in the companion object.
 */
package me.sendlike.app.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.tapjoy.TJActionRequest
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJPlacementVideoListener
import com.tapjoy.Tapjoy

import me.sendlike.app.R
import me.sendlike.app.activities.FAQActivity
import me.sendlike.app.activities.MatchingActivity
import me.sendlike.app.activities.PrivacyActivity
import me.sendlike.app.activities.ProfileDetailActivity
import me.sendlike.app.activities.ProfileSettingActivity
import me.sendlike.app.activities.PromotionCodeActivity
import me.sendlike.app.activities.TermsActivity
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.accounts.PrefsResponse
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Preference
import me.sendlike.app.consts.Request
import me.sendlike.app.fragments.base.BaseFragment
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.preferences.Settings
import me.sendlike.app.types.PrefsType
import me.sendlike.app.utils.AlertUtils
import me.sendlike.app.utils.ResponseHandler
import me.sendlike.app.utils.UiThreadUtils
import me.sendlike.app.widgets.ProfileImageCircularView

class SettingFragment : BaseFragment() {

  /**
   * Holds the placement from the latest requestPlacement call; every call replaces it.
   */
  private var placement: TJPlacement? = null

  /**
   * The switch value is sent as the text "true" or "false".
   */
  private fun postPrefs(type: PrefsType, isEnable: Boolean) {
    ApiHolder.client.prefs.post(AccountPreferences.sid,
        type,
        isEnable.toString(),
        PrefsUpdateCallback(type, isEnable),
        PrefsErrorCallback())
  }

  /**
   * Every requestPlacement call overwrites this flag, and onContentReady reads it. A store tap
   * sets it to true; a later dismissal or video completion sets it back to false.
   */
  private var showPlacementWhenReady: Boolean = false

  private fun requestPlacement(showWhenReady: Boolean = false, count: Int = 0) {
    showPlacementWhenReady = showWhenReady
    // The user ID is set before the placement is created, so the content request is made for the
    // current uid.
    Tapjoy.setUserID(AccountPreferences.uid)
    placement = Tapjoy.getPlacement("store_get_clover", object : TJPlacementListener {
      override fun onRequestFailure(tjPlacement: TJPlacement?, error: TJError?) {
        // The loading indicator is cleared here as well as on ready, because a store tap showed it
        // and a failure would otherwise leave it up.
        dismissLoading()
        // Retry a limited number of times after a delay
        if (count < 3)
          // Retries pass showWhenReady as false, so a retried load only prepares content and does not open
          // it; at most three retries follow the first request.
          UiThreadUtils.runOnUIThreadWithDelay(Runnable { requestPlacement(count = count + 1) })
      }

      override fun onContentDismiss(tjPlacement: TJPlacement?) {
        // Closing the content starts a fresh request with showWhenReady false so the next offer is loaded
        // but stays hidden until the store is tapped.
        requestPlacement()
      }

      override fun onRewardRequest(tjPlacement: TJPlacement?, request: TJActionRequest?, itemId: String?, quantity: Int) =
          Unit

      override fun onPurchaseRequest(tjPlacement: TJPlacement?, request: TJActionRequest?, itemId: String?) = Unit

      override fun onContentShow(tjPlacement: TJPlacement?) = Unit

      // Content opens only for a request that set the flag, such as a store tap. Preloads
      // triggered by dismissal or video completion just make the next offer ready.
      override fun onContentReady(tjPlacement: TJPlacement?) {
        dismissLoading()
        if (showPlacementWhenReady && tjPlacement != null) {
          tjPlacement.showContent()
        }
      }

      override fun onRequestSuccess(tjPlacement: TJPlacement?) = Unit
    })
    placement?.setVideoListener(object : TJPlacementVideoListener {
      // A finished video preloads the next offer hidden, the same way closing the content does.
      override fun onVideoComplete(tjPlacement: TJPlacement?) {
        requestPlacement()
      }

      override fun onVideoError(tjPlacement: TJPlacement?, error: String) {
        // The error text from the SDK is shown to the user as it is.
        AlertUtils.alert(error)
      }

      override fun onVideoStart(tjPlacement: TJPlacement?) = Unit
    })
    placement?.requestContent()
  }

  /**
   * The profile image tag and name come from cached values at once. The switches wait for the
   * server answer below.
   */
  private fun refreshSettings() {
    view?.findViewById<ProfileImageCircularView>(R.id.profile)?.let {
      it.tag = AccountPreferences.profile
    }
    view?.findViewById<TextView>(R.id.name)?.let {
      it.text = AccountPreferences.name
    }

    ApiHolder.client.prefs.get(AccountPreferences.sid, listener = object : SuccessListener<PrefsResponse> {
      override fun onResponse(response: ResponseObject<PrefsResponse>) {
        // The answer can arrive after the view has been destroyed. Returning here keeps the view!!
        // calls below from throwing.
        if (view == null) return
        if (response.success) {
          // Missing data counts as false for both switches, so a null body turns both off.
          val isPush: Boolean = response.response.data?.push ?: false
          val isActivated: Boolean = response.response.data?.activated ?: false
          Settings.set(Settings.Booleans.PUSH, isPush)
          AccountPreferences.activated = isActivated
          view!!.findViewById<SwitchCompat>(R.id.push).isChecked = isPush
          view!!.findViewById<SwitchCompat>(R.id.activated).isChecked = isActivated
          // This skips the thumb animation, so the switch appears in its new position straight
          // away.
          view!!.findViewById<SwitchCompat>(R.id.push).jumpDrawablesToCurrentState()
          view!!.findViewById<SwitchCompat>(R.id.activated).jumpDrawablesToCurrentState()
        } else {
          ResponseHandler.handle(response)
        }
        // Change listeners are attached only once the fetch answers, on success or failure, so
        // switch taps before that send nothing. The error listener below attaches none.
        view!!.findViewById<SwitchCompat>(R.id.push).setOnCheckedChangeListener { _, isEnable ->
          postPrefs(PrefsType.PUSH, isEnable)
        }
        view!!.findViewById<SwitchCompat>(R.id.activated).setOnCheckedChangeListener { _, isEnable ->
          postPrefs(PrefsType.ACTIVATED, isEnable)
        }
        view!!.findViewById<SwitchCompat>(R.id.push).visibility = View.VISIBLE
        view!!.findViewById<SwitchCompat>(R.id.activated).visibility = View.VISIBLE
      }
    }, errorListener = object : ErrorListener {
      override fun onErrorResponse(error: ResponseObject<*>) {
        ResponseHandler.handle(error)
        //プッシュの設定取れなかったら出す
        view?.findViewById<SwitchCompat>(R.id.push)?.visibility = View.VISIBLE
        view?.findViewById<SwitchCompat>(R.id.activated)?.visibility = View.VISIBLE
      }
    })
  }

  private fun openProfileSettings() {
    activity?.let { BaseActivity.start(it, ProfileSettingActivity::class.java) }
  }

  private fun sendSupportEmail() {
    Intent(Intent.ACTION_SEND).apply {
      // The message/rfc822 type narrows the chooser to mail apps. createChooser makes the picker
      // appear even when a default app is set.
      type = "message/rfc822"
      putExtra(Intent.EXTRA_EMAIL, arrayOf(Preference.SUPPORT_EMAIL))
      startActivity(Intent.createChooser(this, getString(R.string.send_mail)))
    }
  }

  private fun openPromotionCode() {
    activity?.let { BaseActivity.start(it, PromotionCodeActivity::class.java) }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      // Only an OK result from the profile detail screen triggers a refresh; other codes are
      // ignored. onResume also refreshes when the user returns.
      Request.PROFILE_DETAIL -> if (resultCode == Activity.RESULT_OK) refreshSettings() else return
    }
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_setting, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // The data is reloaded on every resume, so changes made in other screens appear here.
    refreshSettings()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Setup below runs for every new view, with or without saved state.

    view.findViewById<RelativeLayout>(R.id.profileDetail)?.let {
      // This request code is the one onActivityResult checks to refresh the header.
      it.setOnClickListener { activity?.let { ProfileDetailActivity.start(it, Request.PROFILE_DETAIL) } }
    }

    view.findViewById<TextView>(R.id.matching)?.setOnClickListener {
      activity?.let { BaseActivity.start(it, MatchingActivity::class.java) }
    }
    view.findViewById<TextView>(R.id.faq)?.setOnClickListener {
      activity?.let { BaseActivity.start(it, FAQActivity::class.java) }
    }

    view.findViewById<TextView>(R.id.notice)?.setOnClickListener {
      // Fragment.startActivity throws when the fragment is not attached, so the click does nothing
      // without an activity.
      if (activity != null) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Preference.URL_NEWS)))
      }
    }

    view.findViewById<TextView>(R.id.store)?.setOnClickListener {
      // The loading indicator stays up until onContentReady or onRequestFailure dismisses it.
      showLoading()
      requestPlacement(true)
    }

    view.findViewById<RelativeLayout>(R.id.terms)?.setOnClickListener {
      activity?.let { BaseActivity.start(it, TermsActivity::class.java) }
    }

    view.findViewById<RelativeLayout>(R.id.privacy)?.setOnClickListener {
      activity?.let { BaseActivity.start(it, PrivacyActivity::class.java) }
    }

    view.findViewById<TextView>(R.id.csCenter)?.setOnClickListener { sendSupportEmail() }
    view.findViewById<TextView>(R.id.setting)?.setOnClickListener { openProfileSettings() }
    view.findViewById<RelativeLayout>(R.id.promotionCodeLayout)?.setOnClickListener {
      openPromotionCode()
    }

    view.findViewById<TextView>(R.id.version)?.text = "2.0.5"

    // The switches start from stored values so they show the last known state before the fetch
    // answers. No change listener exists yet, so this sends nothing.
    view.findViewById<SwitchCompat>(R.id.push)?.isChecked = Settings.get(Settings.Booleans.PUSH, false)
    view.findViewById<SwitchCompat>(R.id.activated)?.isChecked = AccountPreferences.activated
    view.findViewById<SwitchCompat>(R.id.push)?.jumpDrawablesToCurrentState()
    view.findViewById<SwitchCompat>(R.id.activated)?.jumpDrawablesToCurrentState()
  }

  companion object {

    /**
     * The lazy delegate builds one fragment per process with empty arguments, and every caller
     * shares that same object.
     */
    val instance: SettingFragment by lazy { SettingFragment().apply { arguments = Bundle() } }
  }
}
