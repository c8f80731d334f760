/*
 * Shows a deck of swipeable matching cards fetched for the device's location, and sends the user's
 * reaction to each card. A resume or a tap on refresh starts requestLocation. It either asks
 * Google Play services to resolve the location settings or gets a fix, and loadMatchings sends
 * that fix to the server. The results are written to DatabaseManager.matching, and setupSwipeView
 * rebuilds the cards from that store. A swipe goes through postReact, which first passes through
 * showGuide's one-time confirmation dialogs, then posts the reaction and reloads from
 * currentLocation. The reactProcess flag lets only one reaction run at a time, and
 * onActivityResult finishes the flows started from cards and from the settings dialog.
 */
package me.sendlike.app.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.mindorks.placeholderview.SwipeDecor
import com.mindorks.placeholderview.SwipeDirectionalView

import kotlin.math.max

import me.sendlike.app.R
import me.sendlike.app.activities.MatchingCompleteActivity
import me.sendlike.app.activities.UserDetailActivity
import me.sendlike.app.activities.UserInfoActivity
import me.sendlike.app.adapters.CardSwipeAdapter
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.consts.Code
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.accounts.MatchingsResponse
import me.sendlike.app.apis.responses.accounts.ReactResponse
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Preference
import me.sendlike.app.consts.Request
import me.sendlike.app.events.MatchingBlockedEvent
import me.sendlike.app.events.MatchingReactedEvent
import me.sendlike.app.fragments.base.BaseFragment
import me.sendlike.app.callbacks.SuccessErrorCallback
import me.sendlike.app.managers.DatabaseManager
import me.sendlike.app.persistences.Matching
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.preferences.Settings
import me.sendlike.app.utils.AlertUtils
import me.sendlike.app.utils.DisplayUtils
import me.sendlike.app.utils.ResponseHandler

import org.greenrobot.eventbus.EventBus

/**
 * The fragment is itself the LocationListener registered with LocationManager, so
 * removeUpdates(this) in several places cancels the single pending registration made by
 * requestLocation.
 */
class HomeFragment : BaseFragment(), LocationListener {
    companion object {
        /**
         * One shared fragment is created on first access, with an empty arguments Bundle, and
         * every later access returns that same object.
         */
        val instance by lazy {
            HomeFragment().apply { arguments = Bundle() }
        }
    }

    /**
     * True from the moment postReact accepts a reaction until its guide dialog is refused or the
     * server answers. postReact ignores any reaction that arrives while it is set, including one
     * from a second swipe made while a dialog is open.
     */
    private var reactProcess: Boolean = false
    private var locationManager: LocationManager? = null
    private var googleApiClient: GoogleApiClient? = null
    private val maxCards = 10
    /**
     * The last non-null location given to loadMatchings. Swipe results and activity results reload
     * from it instead of asking for a new fix.
     */
    private var currentLocation: Location? by state(null)

    @SuppressLint("MissingPermission")
    fun requestLocation() {
        // With no context the manager stays null. Every call below is then skipped, and both
        // enabled flags come out null.
        locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_COARSE
        criteria.powerRequirement = Criteria.POWER_MEDIUM
        criteria.isAltitudeRequired = false
        criteria.isBearingRequired = false
        criteria.isSpeedRequired = false
        criteria.isCostAllowed = false

        // The second argument limits the choice to enabled providers, so provider is null when
        // none fits. requestLocationUpdates then throws, which the catch below handles.
        val provider = locationManager?.getBestProvider(criteria, true)
        val enabledGPS = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val enabledNetwork = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        var location: Location? = null
        // Comparing with true treats null like false. Example: GPS off and network on gives false
        // and true, so the else branch runs. Both off, or no manager, sends the user to the
        // settings check instead.
        if (enabledGPS != true && enabledNetwork != true) {
            checkLocationSettings(null)
        } else {
            try {
                // Zero time and zero distance ask for the first update as soon as the provider has
                // one.
                locationManager?.requestLocationUpdates(provider, 0, 0f, this)
                // With a cached fix, updates are cancelled at once and the cached fix is used.
                // Without one, loadMatchings returns and onLocationChanged does the load when a
                // fix arrives.
                location = locationManager?.getLastKnownLocation(provider)
                if (location != null) {
                    locationManager?.removeUpdates(this)
                }
                loadMatchings(location)
            } catch (e: Exception) {
                // No usable provider, or no permission: the matchings can't load, and the user is told.
                AlertUtils.error(R.string.message_error_default)
            }
        }
    }

    override fun onLocationChanged(location: Location?) {
        // Only one fix is taken per requestLocation call. Updates stop here and the matchings load
        // from this location.
        locationManager?.removeUpdates(this)
        loadMatchings(location)
    }


    /**
     * These three callbacks are required by LocationListener. Provider status changes start
     * nothing here.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }
    override fun onProviderEnabled(provider: String?) {
    }
    override fun onProviderDisabled(provider: String?) {
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Refresh reruns the whole location path, so it can reopen the settings dialog as well as
        // reload cards.
        view.findViewById<Button?>(R.id.refresh)?.setOnClickListener {
            requestLocation()
        }
    }

    /**
     * Asks the location settings API whether the high-accuracy request below can be met. When the
     * user can fix the settings, it opens the system resolution dialog, whose result comes back to
     * onActivityResult as REQUEST_LOCATION.
     */
    private fun checkLocationSettings(callback: SuccessErrorCallback?) {
        // Only one client is built per view. onDestroyView clears the field, so the next view
        // builds and connects a fresh one.
        if (googleApiClient == null && context != null) {
            googleApiClient = GoogleApiClient.Builder(context!!)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(object: GoogleApiClient.ConnectionCallbacks {
                        override fun onConnected(bundle: Bundle?) { }
                        override fun onConnectionSuspended(cause: Int) {
                            // A suspended connection is simply reconnected, with no other
                            // handling.
                            googleApiClient?.connect()
                        } })
                    .addOnConnectionFailedListener(object: GoogleApiClient.OnConnectionFailedListener {
                        override fun onConnectionFailed(result: ConnectionResult) {
                            callback?.onError()
                        } })
                    .build()
            googleApiClient?.connect()
        }
        // This branch is skipped only when no client existed and there was no context to build
        // one.
        if (googleApiClient != null) {
            val locationRequest = LocationRequest.create()
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // 30 000 ms preferred and 5 000 ms fastest. These values only describe the request the
            // settings are checked against; no updates are requested here.
            locationRequest.interval = 30 * 1000.toLong()
            locationRequest.fastestInterval = 5 * 1000.toLong()
            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            // Asks Play services to show the resolution dialog every time it is needed.
            builder.setAlwaysShow(true)

            val result: PendingResult<LocationSettingsResult> = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
            result.setResultCallback {
                val status: Status = it.status
                // Only RESOLUTION_REQUIRED is handled. Success or an unfixable status leaves the
                // fragment as it is until the next resume or refresh.
                when (status.statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                        try {
                            activity?.let {
                                // The dialog's answer comes back through onActivityResult with
                                // REQUEST_LOCATION, where RESULT_OK restarts loading.
                                status.startResolutionForResult(activity, Request.REQUEST_LOCATION)
                            }
                        } catch (e: IntentSender.SendIntentException) {
                            // If the resolution intent cannot be sent, the whole check runs again
                            // on the same client with the same callback.
                            checkLocationSettings(callback)
                        }
                }
            }
        } else {
            callback?.onError()
        }
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onPause, which cancels pending updates. Each return to the screen asks for
        // location and cards again.
        requestLocation()
    }

    /**
     * Fetches matchings for the location, stores them and rebuilds the cards from the store. Null
     * data from the server changes nothing, and a limit or a deactivated account posts
     * MatchingBlockedEvent instead of showing cards.
     */
    private fun loadMatchings(location: Location?) {
        // A null location sends no request. requestLocation passes null when no cached fix exists yet.
        if (location == null) {
            return
        }
        // Saved before the request, so a failed request still leaves a location for the reloads
        // that follow swipes.
        currentLocation = location
        ApiHolder.client.apps.getMatchings(location.latitude, location.longitude, object: SuccessListener<MatchingsResponse> {
            override fun onResponse(response: ResponseObject<MatchingsResponse>) {
                // A response that arrives while isStarted() is false is dropped before it touches
                // views or storage.
                if (!isStarted()) {
                    return
                }
                if (!response.success) {
                    // A deactivated account and a reported limit both end in MatchingBlockedEvent.
                    // Any other failure goes to ResponseHandler.
                    if (response.code == Code.DEACTIVATED) {
                        EventBus.getDefault().post(MatchingBlockedEvent())
                    } else {
                        ResponseHandler.handle(response)
                    }
                    return
                } else {
                    val data = response.response.data ?: return
                    if (data.limit != null) {
                        EventBus.getDefault().post(MatchingBlockedEvent())
                        return
                    }
                    // The store is written first because setupSwipeView reads its cards from
                    // DatabaseManager.matching.getAll, not from the response. A null starCount is
                    // stored as 0.
                    DatabaseManager.matching.update(realmObject, response.response.data?.starCount ?: 0, response.response.data?.matchings)
                    // The count shown by showStarCount. Swipe handlers lower it locally after a
                    // reaction to a card with 4 or more stars.
                    Preference.STAR_COUNT = data.starCount ?: 0
                    setupSwipeView()
                    showStarCount()
                }
            }
        }, object: ErrorListener {
            override fun onErrorResponse(error: ResponseObject<*>) {
                ResponseHandler.handle(error)
            }
        })
    }

    /**
     * Runs the guide and then the server reaction, and reports the outcome through callback. It
     * returns at once, without calling callback, when uid is null or empty or another reaction is
     * running.
     */
    private fun postReact(uid: String?, type: Int, view: SwipeDirectionalView?, callback: SuccessErrorCallback?) {
        if (uid.isNullOrEmpty() || reactProcess) {
            return
        }
        // Set before showGuide, so the dialog time is covered by the same one-reaction rule.
        reactProcess = true
        showGuide(uid, type, view, object: SuccessErrorCallback {
                override fun onError() {
                    reactProcess = false
                    updateEmptyState()
                    callback?.onError()
                }

                // Reached when the user confirmed the guide dialog, or when the guide was already
                // seen.
                override fun onSuccess() {
                    ApiHolder.client.apps.postMatchingsReact(uid, type, object: SuccessListener<ReactResponse> {
                        override fun onResponse(response: ResponseObject<ReactResponse>) {
                            if (!response.success) {
                                // NO_CLOVER gets its own message, which needs a context. Every
                                // other failure shows the server's error.
                                if (response.code == Code.NO_CLOVER && context != null) {
                                    AlertUtils.error(context!!.resources.getString(R.string.no_clover_error))
                                } else {
                                    AlertUtils.error(response)
                                }
                                callback?.onError()
                            } else {
                                val data = response.response.data
                                if (data != null) {
                                    // The reacted matching is updated locally, and the
                                    // subscription store takes data.subs.
                                    DatabaseManager.matching.update(realmObject, uid, type)
                                    DatabaseManager.subscription.update(realmObject, data.subs)
                                    // A mutual match opens the completion screen. Missing user
                                    // fields are passed as empty strings.
                                    if (data.matchInfo?.matched == true) {
                                        openMatchingComplete(data.user?.uid ?: "", data.user?.profile
                                                ?: "", data.user?.name ?: "")
                                    }
                                    EventBus.getDefault().post(MatchingReactedEvent())
                                    callback?.onSuccess()
                                } else {
                                    callback?.onError()
                                }
                            }
                            // Cleared on every path of the response. updateEmptyState then
                            // reflects the card the swipe took away.
                            reactProcess = false
                            updateEmptyState()
                        }
                    }, object: ErrorListener {
                        override fun onErrorResponse(error: ResponseObject<*>) {
                            // On a network or HTTP error, the caller's onError runs after the
                            // error is handled, and the swipe handlers use it to undo the card.
                            ResponseHandler.handle(error)
                            callback?.onError()
                            reactProcess = false
                            updateEmptyState()
                        }
                    })
                }
                    })
    }

    private fun openMatchingComplete(uid: String, profile: String, name: String) {
        activity?.let {
            MatchingCompleteActivity.start(it, uid, profile, name, Request.MATCHING_COMPLETE)
        }
    }
    private fun showStarCount() {
        view?.findViewById<TextView?>(R.id.stars)?.let {
            // received_stars is formatted with the current STAR_COUNT. Nothing happens if the view
            // or label is missing.
            it.text = context?.resources?.getString(R.string.received_stars, Preference.STAR_COUNT)
        }
    }

    private fun updateEmptyState() {
        // A view without a swipe view counts as 0. Example: after the last card goes, count is 0,
        // so the empty layout shows and the star label hides.
        val count = view?.findViewById<SwipeDirectionalView?>(R.id.swipeView)?.allResolvers?.size ?: 0
        view?.findViewById<LinearLayout?>(R.id.emptyLayout)?.visibility = if (count > 0) View.GONE else View.VISIBLE
        view?.findViewById<TextView?>(R.id.stars)?.visibility = if (count == 0) View.GONE else View.VISIBLE
    }
    /**
     * Clears the swipe view and configures it, then adds one CardSwipeAdapter per stored matching,
     * in store order. It ends with an empty-state update.
     */
    private fun setupSwipeView() {
        view?.findViewById<SwipeDirectionalView?>(R.id.swipeView)?.let {
            it.removeAllViews()
            it
                    .builder
                    .setDisplayViewCount(3)
                    .setSwipeVerticalThreshold(DisplayUtils.dpToPx(context, 50f))
                    .setSwipeHorizontalThreshold(DisplayUtils.dpToPx(context, 50f))
                    .setWidthSwipeDistFactor(6f)
                    .setDisplayViewCount(3)
                    .setHeightSwipeDistFactor(6f)
                    .setIsUndoEnabled(true)
                    .setSwipeDecor(SwipeDecor()
                            .setPaddingTop(20)
                            .setRelativeScale(0.01f))

            val displaymetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displaymetrics)

            // Card size is the swipe view's current size less fixed dp margins. Example: a view
            // 1200 px high, with dpToPx giving 140 for 70 dp, yields a card height of 1060. Before
            // layout, the view's size reads 0, so the result is negative.
            val height = (view?.findViewById<SwipeDirectionalView?>(R.id.swipeView)?.height ?: 0) - DisplayUtils.dpToPx(context, 70f)
            val width = (view?.findViewById<SwipeDirectionalView?>(R.id.swipeView)?.width ?: 0) - DisplayUtils.dpToPx(context, 32f)
            val profileCount = AccountPreferences.getProfileCount()
            // Touch swipes work only when the account has at least one profile item. With none,
            // onUnlockProfile is the path offered on the card.
            if (profileCount > 0) {
                view?.findViewById<SwipeDirectionalView?>(R.id.swipeView)?.enableTouchSwipe()
            } else {
                view?.findViewById<SwipeDirectionalView?>(R.id.swipeView)?.disableTouchSwipe()
            }

            view?.findViewById<SwipeDirectionalView>(R.id.swipeView)?.addItemRemoveListener(object: com.mindorks.placeholderview.listeners.ItemRemovedListener {
                override fun onItemRemoved(count: Int) {
                    // Each removed card rechecks whether the deck is empty.
                    updateEmptyState()
                }
            })

            DatabaseManager.matching.getAll(realmObject)?.forEach { matching ->
                view?.findViewById<SwipeDirectionalView?>(R.id.swipeView)?.addView(CardSwipeAdapter(context, width, height, matching).also {
                    it.listener = object : CardSwipeAdapter.CardSwipeListener {
                        override fun onProfile(matching: Matching?) {
                            if (matching != null) {
                                activity?.let {
                                    // uid is asserted non-null here and in the swipe handlers, so
                                    // a matching without uid throws.
                                    UserDetailActivity.start(it, matching.uid!!, requestCode = Request.PROFILE_INFO)
                                }
                            }
                        }

                        override fun onSwipeLeft(matching: Matching?) {
                            if (matching != null) {
                                // Touch swipe stays off until the reaction settles. onError turns
                                // it back on. onSuccess relies on loadMatchings rebuilding the
                                // view, where setupSwipeView enables or disables it again.
                                view?.findViewById<SwipeDirectionalView>(R.id.swipeView)?.disableTouchSwipe()
                                matching.uid!!.let { uid ->
                                    // 1: dislike
                                    postReact(uid, 1, view?.findViewById<SwipeDirectionalView>(R.id.swipeView), object: SuccessErrorCallback {
                                        override fun onError() {
                                            view?.findViewById<SwipeDirectionalView>(R.id.swipeView)?.let {
                                                // A failed or cancelled reaction puts the card back
                                                // on top before cards reload.
                                                it.undoLastSwipe()
                                            }
                                            loadMatchings(currentLocation)
                                            view?.findViewById<SwipeDirectionalView>(R.id.swipeView)?.enableTouchSwipe()
                                        }

                                        override fun onSuccess() {
                                            loadMatchings(currentLocation)
                                            // Reacting to a card with 4 or more stars lowers the
                                            // shown count by one, never below 0. Example: 3
                                            // becomes 2, and 0 stays 0 because max(-1, 0) is 0.
                                            if ((matching.stars ?: 0) >= 4) {
                                                Preference.STAR_COUNT = max(Preference.STAR_COUNT - 1, 0)
                                            }
                                            showStarCount()
                                        }
                                    })
                                }
                            }
                        }

                        // Same flow as a left swipe, but with reaction type 4.
                        override fun onSwipeRight(matching: Matching?) {
                            if (matching != null) {
                                view?.findViewById<SwipeDirectionalView?>(R.id.swipeView)?.disableTouchSwipe()
                                matching.uid!!.let { uid ->
                                    // 4: like
                                    postReact(uid, 4, view?.findViewById<SwipeDirectionalView>(R.id.swipeView), object: SuccessErrorCallback {
                                        override fun onError() {
                                            view?.findViewById<SwipeDirectionalView?>(R.id.swipeView)?.let {
                                                it.undoLastSwipe()
                                            }
                                            loadMatchings(currentLocation)
                                            view?.findViewById<SwipeDirectionalView?>(R.id.swipeView)?.enableTouchSwipe()
                                        }

                                        override fun onSuccess() {
                                            loadMatchings(currentLocation)
                                            if ((matching.stars ?: 0) >= 4) {
                                                Preference.STAR_COUNT = max(Preference.STAR_COUNT - 1, 0)
                                            }
                                            showStarCount()
                                        }
                                    })
                                }
                            }
                        }

                        override fun onSwipeTop(matching: Matching?) {
                            if (matching != null) {
                                activity?.let {
                                    // A swipe up opens the profile with PROFILE_INFO_UNDO.
                                    // onActivityResult puts the card back if that screen is
                                    // cancelled.
                                    UserDetailActivity.start(it, matching.uid!!, requestCode = Request.PROFILE_INFO_UNDO)
                                }
                            }
                        }

                        override fun onUnlockProfile(matching: Matching?) {
                            AccountPreferences.uid?.let {
                                // Opens the user's own profile editor for PROFILE_EDIT_IMAGE.
                                // Nothing opens when no uid is stored.
                                UserInfoActivity.start(this@HomeFragment, it, Request.PROFILE_EDIT_IMAGE)
                            }
                        }

                        // A swipe down sends no reaction and changes nothing.
                        override fun onSwipeBottom(matching: Matching?) {
                        }
                    }
                })
            }
            updateEmptyState()
        }
    }

    // type 1-3: dislike, 4: like, 5: super like
    private fun showGuide(uid: String, type: Int, view: SwipeDirectionalView?, callback: SuccessErrorCallback) {
        // On the first reaction of each kind, a confirmation dialog resolves the callback.
        // Confirming calls onSuccess, while cancelling or dismissing undoes the swipe and calls
        // onError. Later reactions fall through to the onSuccess at the end. Types outside 1 to 5
        // return without calling the callback.
        when (type) {
            1, 2, 3 -> {
                if (Settings.get(Settings.Booleans.GUIDE_DISLIKE, true)) {
                    // The flag is cleared before the dialog shows, so a dismissed dialog still
                    // counts as seen and never appears again.
                    Settings.set(Settings.Booleans.GUIDE_DISLIKE, false)
                    context?.let {
                        AlertDialog.Builder(it)
                                .setTitle(R.string.dislike_title)
                                .setMessage(R.string.dislike_title_description2)
                                .setPositiveButton(R.string.dislike, { dialog, which ->
                                    callback.onSuccess()
                                })
                                .setNegativeButton(R.string.cancel, { dialog, which ->
                                    view?.undoLastSwipe()
                                    callback.onError()
                                })
                                .setOnCancelListener {
                                    view?.undoLastSwipe()
                                    callback.onError()
                                }
                                .show()
                    }
                    // Returns so the trailing onSuccess doesn't run; the dialog buttons resolve
                    // the callback instead.
                    return
                }
            }
            4 -> {
                if (Settings.get(Settings.Booleans.GUIDE_LIKE, true)) {
                    Settings.set(Settings.Booleans.GUIDE_LIKE, false)
                    context?.let {
                        AlertDialog.Builder(it)
                                .setTitle(R.string.like_title)
                                .setMessage(R.string.like_title_description2)
                                .setPositiveButton(R.string.like, { dialog, which ->
                                    context?.let {
                                        // A confirmed first like shows the same top alert as every
                                        // later like below.
                                        AlertUtils.alertTop(it, it.resources.getString(R.string.send_like))
                                    }
                                    callback.onSuccess()
                                })
                                .setNegativeButton(R.string.cancel, { dialog, which ->
                                    view?.undoLastSwipe()
                                    callback.onError()
                                })
                                .setOnCancelListener {
                                    view?.undoLastSwipe()
                                    callback.onError()
                                }
                                .show()
                    }
                    return
                }
                context?.let {
                    AlertUtils.alertTop(it, it.resources.getString(R.string.send_like))
                }
            }
            5 -> {
                if (Settings.get(Settings.Booleans.GUIDE_SLIKE, true)) {
                    Settings.set(Settings.Booleans.GUIDE_SLIKE, false)
                    context?.let {
                        AlertDialog.Builder(it)
                                .setTitle(getString(R.string.slike_title))
                                .setMessage(R.string.slike_title_description)
                                .setPositiveButton(R.string.slike, { dialog, which ->
                                    context?.let {
                                        AlertUtils.alertTop(it, it.resources.getString(R.string.sent_super_like))
                                    }
                                    callback.onSuccess()
                                })
                                .setNegativeButton(R.string.cancel, { dialog, which ->
                                    view?.undoLastSwipe()
                                    callback.onError()
                                })
                                .setOnCancelListener {
                                    view?.undoLastSwipe()
                                    callback.onError()
                                }
                                .show()
                    }
                    return
                }
                context?.let {
                    AlertUtils.alertTop(it, it.resources.getString(R.string.sent_super_like))
                }
            }
            else -> return
        }
        // Reached for dislikes once their guide was seen, and for likes and super likes after
        // their top alert.
        callback.onSuccess()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The three profile flows started from cards share one handling. RESULT_OK reloads and
        // performs a swipe on the deck, and RESULT_CANCELED only rechecks the empty state.
        if (requestCode == Request.PROFILE_EDIT_IMAGE || requestCode == Request.PROFILE_INFO || requestCode == Request.PROFILE_INFO_UNDO) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    loadMatchings(currentLocation)
                    view?.findViewById<SwipeDirectionalView>(R.id.swipeView)?.doSwipe(true)
                }
                Activity.RESULT_CANCELED -> {
                    if (requestCode == Request.PROFILE_INFO_UNDO) {
                        // Only the swipe-up flow removed a card before opening the screen, so only
                        // that flow puts it back.
                        view?.findViewById<SwipeDirectionalView?>(R.id.swipeView)?.undoLastSwipe()
                    }
                    updateEmptyState()
                }
            }
        } else if (requestCode == Request.REQUEST_LOCATION) {
            // Once settings are accepted, a stored location is reused. Without one, a new fix is
            // requested. If the user declines, nothing more is asked until requestLocation runs again
            // (resume or refresh).
            if (resultCode == Activity.RESULT_OK) {
                if (currentLocation != null) {
                    loadMatchings(currentLocation)
                } else {
                    requestLocation()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // A fix still awaited is asked for again by requestLocation on resume.
        locationManager?.removeUpdates(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view builds and connects a new client when it checks the settings.
        googleApiClient?.disconnect()
        googleApiClient = null
    }
}
