/*
 * Gives the app's screens a shared base that ties the activity lifecycle to a per-activity Realm
 * instance, an EventBus registration, a reusable loading dialog, Facebook login callbacks and
 * runtime-permission requests. onCreate opens Realm, builds the spinner dialog and starts the
 * push-token service. onResume registers on EventBus and refreshes subscriptions, onPause
 * unregisters, and onDestroy dismisses the dialog and closes Realm. The network helpers
 * (subscriptions, authenticated account, matches) call ApiHolder.client and write results through
 * DatabaseManager using this activity's Realm, so they depend on openRealm having run. Saved state
 * is delegated to a BundleStateHolder, and signOut wipes local account data before relaunching
 * SplashActivity.
 */
package me.sendlike.app.activities.base

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.internal.CallbackManagerImpl
import com.google.firebase.iid.FirebaseInstanceId

import io.realm.Realm

import me.sendlike.app.ApplicationLoader
import me.sendlike.app.R
import me.sendlike.app.activities.MatchingCompleteActivity
import me.sendlike.app.activities.SplashActivity
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.consts.Code
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.accounts.AuthenticatedResponse
import me.sendlike.app.apis.responses.apps.MatchedResponse
import me.sendlike.app.apis.responses.prefs.SubscriptionsResponse
import me.sendlike.app.callbacks.BundleStateHolder
import me.sendlike.app.callbacks.LoadingView
import me.sendlike.app.callbacks.PermissionRequester
import me.sendlike.app.callbacks.PikkelStateHost
import me.sendlike.app.callbacks.RealmSession
import me.sendlike.app.callbacks.SuccessErrorCallback
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Extras
import me.sendlike.app.consts.Preference
import me.sendlike.app.consts.Request
import me.sendlike.app.events.EmptyEvent
import me.sendlike.app.events.SubscriptionsUpdatedEvent
import me.sendlike.app.events.UserMatch
import me.sendlike.app.managers.DatabaseManager
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.preferences.Settings
import me.sendlike.app.services.PreferencePostTokenService
import me.sendlike.app.utils.AlertUtils
import me.sendlike.app.utils.ResponseHandler
import me.sendlike.app.utils.UiThreadUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity(), LoadingView, PermissionRequester, PikkelStateHost, RealmSession {
    /**
     * start builds an explicit intent and copies extras only when a bundle is given. A null
     * requestCode uses startActivity; otherwise startActivityForResult is used, so the result
     * comes back to the caller's onActivityResult. In that case the same bundle is also passed as
     * the third argument.
     */
    companion object ActivityLauncher {
        private val TAG = "a"
        fun start(activity: Activity, cls: Class<*>, bundle: Bundle? = null, requestCode: Int? = null) {
            val intent = Intent(activity, cls)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode, bundle)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Filled in onCreate from super.getBaseContext(), so it stays null until onCreate has run.
     */
    protected var storedContext: Context? = null

    /**
     * Created once in onCreate and reused by every showLoading call. While it is null, showLoading
     * does nothing.
     */
    private var loadingDialog: ProgressDialog? = null
    /**
     * Created in onCreate; onActivityResult forwards only Facebook login results to it.
     */
    private var facebookCallbackManager: CallbackManager? = null

    /**
     * Read by onCreate for the opening transition and by finish for the closing one. A subclass
     * must set it to false before super.onCreate runs to skip the opening animation.
     */
    var animation: Boolean = true

    /**
     * One Realm per activity, opened lazily by openRealm and closed in onDestroy. getRealmObject
     * hands it to DatabaseManager for every read and write in this class.
     */
    private var realmInstance: Realm? = null

    /**
     * Backs pikkelBundle, state(), saveInstanceState and restoreInstanceState, which all forward
     * here.
     */
    private val stateDelegate = BundleStateHolder()

    private var pendingValue: String = ""

    /**
     * Passes whatever FirebaseInstanceId currently returns as the token to
     * PreferencePostTokenService under Extras.TOKEN. The call happens on every onCreate, so each
     * new screen resends it.
     */
    private fun registerPushToken() {
        val intent = Intent(this, PreferencePostTokenService::class.java)
        intent.putExtra(Extras.TOKEN, FirebaseInstanceId.getInstance().token)
        startService(intent)
    }

    /**
     * Returns at once, calling neither onSuccess nor onError, when no account is enabled. On a
     * successful response it stores the data in Realm, posts SubscriptionsUpdatedEvent and then
     * calls onSuccess. Both an unsuccessful response and a transport error end in onError.
     * onResume calls this with no callback.
     */
    protected fun getSubscriptions(callback: SuccessErrorCallback? = null) {
        if (!AccountPreferences.hasEnabledAccounts()) {
            return
        }

        ApiHolder.client.prefs.getSubscriptions(listener = object : SuccessListener<SubscriptionsResponse> {
            override fun onResponse(response: ResponseObject<SubscriptionsResponse>) {
                if (response.success) {
                    DatabaseManager.subscription.update(realmObject, response.response.data)
                    EventBus.getDefault().post(SubscriptionsUpdatedEvent())
                    callback?.onSuccess()
                } else {
                    callback?.onError()
                }
            }
        }, errorListener = object : ErrorListener {
            override fun onErrorResponse(error: ResponseObject<*>) {
                callback?.onError()
            }
        })
    }

    /**
     * Resolves this activity's label from the manifest through PackageManager. Any lookup
     * exception is swallowed and yields an empty string.
     */
    protected val appLabel: String
        get() {
            var label = ""
            try {
                label = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
                        .loadLabel(packageManager).toString()
            } catch (ignored: Exception) {
            }

            return label
        }

    /**
     * Fetches the signed-in account and, on success, writes its fields into AccountPreferences on
     * the UI thread before calling onSuccess there. If the stored uid is empty or differs,
     * preferences, settings and every database row are cleared first. For example, stored "A" and
     * received "B" wipes everything, then saves uid "B". Missing blocked and activated default to
     * false, and missing stars defaults to 0f.
     */
    protected fun getAuthenticated(callback: SuccessErrorCallback? = null) {
        ApiHolder.client.account.getAuthenticated(object : SuccessListener<AuthenticatedResponse> {
            override fun onResponse(response: ResponseObject<AuthenticatedResponse>) {
                if (response.success) {
                    val accountAuthenticated = response.response.data
                    // Throws if a response marked successful carries no data.
                    val accountId = accountAuthenticated!!.uid
                    UiThreadUtils.runOnUIThread(Runnable {
                        // Local data belongs to another account: wipe it before storing the new one
                        val primaryId = AccountPreferences.uid
                        if ((primaryId.isNullOrEmpty() || primaryId != accountId)) {
                            AccountPreferences.clear()
                            Settings.clear()
                            DatabaseManager.deleteAll(realmObject)
                        }

                        AccountPreferences.uid = accountId
                        AccountPreferences.sid = accountAuthenticated.sid
                        AccountPreferences.name = accountAuthenticated.name
                        AccountPreferences.profile = accountAuthenticated.profile
                        AccountPreferences.additional = accountAuthenticated.additional
                        AccountPreferences.blocked = accountAuthenticated.blocked ?: false
                        AccountPreferences.verified = true
                        // Counts the tags that Preference.getTags derives from profile and
                        // additional together.
                        AccountPreferences.profileCount = Preference.getTags(accountAuthenticated.profile, accountAuthenticated.additional).size
                        AccountPreferences.activated = accountAuthenticated.activated ?: false
                        AccountPreferences.point = accountAuthenticated.stars ?: 0f

                        callback?.onSuccess()
                    })
                } else {
                    // INVALID_TOKEN signs out, which wipes local data and returns to the splash
                    // screen. BLOCKED only sets the blocked flag. Every failure code, including
                    // these two, still ends in onError.
                    val code = response.code
                    if (code == Code.INVALID_TOKEN) {
                        signOut()
                    } else if (code == Code.BLOCKED) {
                        AccountPreferences.blocked = true
                    }
                    callback?.onError()
                }
            }
        }, errorListener = object : ErrorListener {
            override fun onErrorResponse(error: ResponseObject<*>) {
                callback?.onError()
            }
        })
    }

    /**
     * Stores the matched users, then reads one back through DatabaseManager.matched.get. If that
     * returns a user, it opens MatchingCompleteActivity for a result under
     * Request.MATCHING_COMPLETE_CHECK. uid, profile and name must be non-null or the !! throws.
     * Transport errors go to ResponseHandler, and an unsuccessful response is ignored.
     */
    protected fun loadMatches() {
        ApiHolder.client.apps.getMatchingsMatched(listener = object : SuccessListener<MatchedResponse> {
            override fun onResponse(response: ResponseObject<MatchedResponse>) {
                if (response.success) {
                    DatabaseManager.matched.update(realmObject, response.response.data?.users)
                    DatabaseManager.matched.get(realmObject)?.let {
                        MatchingCompleteActivity.start(this@BaseActivity,
                                it.uid!!,
                                it.profile!!,
                                it.name!!,
                                Request.MATCHING_COMPLETE_CHECK)
                    }
                }
            }
        }, errorListener = object : ErrorListener {
            override fun onErrorResponse(error: ResponseObject<*>) {
                ResponseHandler.handle(error)
            }
        })
    }

    /**
     * Resetting to null lets a later openRealm open a fresh instance; a second call finds null and
     * only reassigns null.
     */
    override fun closeRealm() {
        if (realmInstance != null) {
            realmInstance!!.close()
        }
        realmInstance = null
    }

    override fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * The exit transition is set after super.finish because overridePendingTransition applies to
     * the transition that was just started.
     */
    override fun finish() {
        super.finish()
        if (animation) {
            overridePendingTransition(R.anim.end_enter_horizontal, R.anim.end_exit_to_right)
        }
    }

    override val pikkelBundle: Bundle
        get() = stateDelegate.pikkelBundle

    fun getRealm(): Realm? {
        return realmInstance
    }

    /**
     * Replaces the held reference only; closeRealm and onDestroy later close whichever instance is
     * held at that time.
     */
    fun setRealm(value: Realm?) {
        realmInstance = value
    }

    override fun getRealmObject(): Realm? =
        realmInstance

    /**
     * Uses the focused view of the given activity for its window token. If nothing has focus,
     * nothing happens.
     */
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus
        if (view != null) {
            val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Facebook request codes go to the callback manager only for the login offset, and other
     * Facebook codes are dropped. A sign-up result of RESULT_OK is passed on to this activity's
     * own caller and this activity finishes, so a chain of sign-up screens closes in turn. super
     * is always called last.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
                facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
            }
        } else if (requestCode == Request.SIGN_UP || requestCode == Request.SIGN_UP_BASIC_FACEBOOK) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(resultCode)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The transition is set before super.onCreate. State is restored right after super so that
     * delegated state properties hold their saved values before subclasses use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (animation) {
            overridePendingTransition(R.anim.start_enter_to_left, R.anim.start_exit_horizontal)
        }

        super.onCreate(savedInstanceState)

        restoreInstanceState(savedInstanceState)

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version check.
        // Assigning systemUiVisibility replaces any other flags already set on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = 0xffffffff.toInt()
        }

        // The SDK is initialised before the CallbackManager is created, and this happens on every
        // onCreate.
        FacebookSdk.sdkInitialize(applicationContext)
        facebookCallbackManager = CallbackManager.Factory.create()

        openRealm()

        storedContext = super.getBaseContext()

        // The transparent window background lets the custom layout set in showLoading appear
        // without the default dialog frame.
        val internalLoading = ProgressDialog(this)
        internalLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER)

        val dialogWindow = internalLoading.window
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        loadingDialog = internalLoading

        registerPushToken()
    }

    /**
     * The dialog is dismissed and Realm is closed before super.onDestroy, while the window still
     * exists.
     */
    override fun onDestroy() {
        dismissLoading()
        closeRealm()

        super.onDestroy()
    }

    @Subscribe
    fun onEvent(e: EmptyEvent) {

    }

    /**
     * Delivered on the main thread. Only matched == true triggers loadMatches; false or null is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: UserMatch) {
        if (e.matched == true) {
            loadMatches()
        }
    }

    /**
     * Home finishes the activity only when no parent activity intent is declared. Otherwise the
     * default up navigation handles it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home && parentActivityIntent == null) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Paired with the registration in onResume, so events reach this screen only while it is in
     * the foreground. Without the pairing, the next onResume would register twice, which EventBus
     * rejects with an exception.
     */
    override fun onPause() {
        EventBus.getDefault().unregister(this)

        super.onPause()
    }

    /**
     * Subscriptions are re-fetched on every resume, with no callback.
     */
    override fun onResume() {
        super.onResume()

        EventBus.getDefault().register(this)
        getSubscriptions()
    }

    /**
     * Delegated state is written after super has filled the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        saveInstanceState(outState)
    }

    /**
     * Does nothing if an instance is already held, so repeated calls reuse one Realm.
     */
    override fun openRealm() {
        if (realmInstance == null) {
            realmInstance = Realm.getDefaultInstance()
        }
    }

    /**
     * Each request code maps to a fixed set of permissions. If any of them is missing, the set is
     * requested and the method returns without touching the listener, and the answer arrives in
     * onRequestPermissionsResult under the same code. Only when everything is granted, or the code
     * is not recognised, is onSuccess called, synchronously. onError is never called here. For
     * example, CAMERA with the camera granted but storage denied requests all three permissions
     * and calls nothing.
     */
    override fun requestPermission(requestCode: Int, listener: SuccessErrorCallback) {
        if (requestCode == Request.PERMISSION_FOR_START) {
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        requestCode)
                return
            }
        } else if (requestCode == Request.PERMISSION_STORAGE_REQUEST_FILE ||
                requestCode == Request.PERMISSION_STORAGE_REQUEST_FILE_OPEN ||
                requestCode == Request.PERMISSION_STORAGE_REQUEST_PICTURE) {
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The explanatory alert is shown only when the system reports a rationale should
                // be shown, and the permission request follows it in either case.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertUtils.alert(R.string.permission_external_storage)
                }

                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE),
                        requestCode)
                return
            }
        } else if (requestCode == Request.PERMISSION_STORAGE_REQUEST_CAMERA) {
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.CAMERA)) {
                    AlertUtils.alert(R.string.permission_external_voice_call)
                }

                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA),
                        requestCode)
                return
            }
        } else if (requestCode == Request.PERMISSION_STORAGE_REQUEST_VIDEO ||
                requestCode == Request.PERMISSION_STORAGE_REQUEST_VOICE) {
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.CAMERA) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.RECORD_AUDIO) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.MODIFY_AUDIO_SETTINGS)) {
                    AlertUtils.alert(R.string.permission_external_voice_call)
                }

                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.MODIFY_AUDIO_SETTINGS),
                        requestCode)
                return
            }
        } else if (requestCode == Request.PERMISSION_STORAGE_REQUEST_CONTACT) {
            // Contacts need only READ_CONTACTS, with its own explanatory alert string.
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                    AlertUtils.alert(R.string.permission_contact)
                }

                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.READ_CONTACTS),
                        requestCode)
                return
            }
        } else if (requestCode == Request.PERMISSION_ACCESS_COARSE_LOCATION) {
            // Coarse location is requested alone and shows no alert.
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)

                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                        requestCode)
                return
            }
        }

        listener.onSuccess()
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        stateDelegate.restoreInstanceState(savedInstanceState)
    }

    override fun saveInstanceState(outState: Bundle?) {
        stateDelegate.saveInstanceState(outState)
    }

    fun showKeyboard(activity: Activity) {
        val view = activity.currentFocus
        if (view != null) {
            val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Dismisses any visible dialog, then shows it again with the default loading text.
     */
    override fun showLoading() {
        dismissLoading()

        showLoading(getString(R.string.loading))
    }

    /**
     * Returns while the activity is finishing, because its window is being torn down.
     * setContentView is called after show() so the custom layout replaces the dialog's content.
     * The spinner image's background, if it is an AnimationDrawable, is then started, since frame
     * animations do not run on their own.
     */
    override fun showLoading(message: String) {
        if (isFinishing) {
            return
        }

        if (loadingDialog != null) {
            loadingDialog!!.setMessage(message)
            loadingDialog!!.isIndeterminate = true
            loadingDialog!!.setCanceledOnTouchOutside(false)
            loadingDialog!!.show()
            loadingDialog!!.setContentView(R.layout.mixin_progress)

            val imageView = loadingDialog!!.findViewById<ImageView>(R.id.progress)
            val progressDrawable = imageView?.background as AnimationDrawable?
            progressDrawable?.start()
        }
    }

    /**
     * Runs on the UI thread because callers may come from network callbacks. It removes the socket
     * manager, clears preferences, settings and all database rows, and then calls finishAffinity,
     * which closes this activity and those below it in the task. It then starts SplashActivity. It
     * is open so subclasses can extend it.
     */
    open fun signOut() {
        UiThreadUtils.runOnUIThread(Runnable {
            ApplicationLoader.removeSocketManager()

            AccountPreferences.clear()
            Settings.clear()
            DatabaseManager.deleteAll(realmObject)

            finishAffinity()
            ActivityLauncher.start(this@BaseActivity, SplashActivity::class.java)
        })
    }

    /**
     * Returns a property delegate backed by stateDelegate, so values declared with it are saved
     * and restored with the activity's bundle.
     */
    override fun <T> state(default: T): kotlin.properties.ReadWriteProperty<PikkelStateHost, T> {
        return stateDelegate.state(default)
    }
}
