/*
 * Base fragment that forwards loading and permission requests to delegates set by its host, keeps
 * a Realm reference borrowed from another RealmSession, and keeps delegated properties in a bundle
 * that is saved and restored across recreation. The host must call setLoadable, setPermissionable
 * and setRealmable first; until then the forwarding calls do nothing and getRealmObject returns
 * null. EventBus registration follows onResume/onPause, the started flag follows onStart/onStop,
 * and getSubscriptions fetches subscriptions, stores them and reports to an optional callback.
 */
package me.sendlike.app.fragments.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import io.realm.Realm
import kotlin.properties.ReadWriteProperty
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.prefs.SubscriptionsResponse
import me.sendlike.app.callbacks.BundleStateHolder
import me.sendlike.app.callbacks.LoadingView
import me.sendlike.app.callbacks.MainTabListener
import me.sendlike.app.callbacks.PermissionRequester
import me.sendlike.app.callbacks.PikkelStateHost
import me.sendlike.app.callbacks.RealmSession
import me.sendlike.app.callbacks.SuccessErrorCallback
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.events.EmptyEvent
import me.sendlike.app.events.SubscriptionsUpdatedEvent
import me.sendlike.app.managers.DatabaseManager
import me.sendlike.app.preferences.AccountPreferences
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseFragment: Fragment(), LoadingView, PermissionRequester, PikkelStateHost, RealmSession {

    private var loadable: LoadingView? = null
    private var permissionable: PermissionRequester? = null
    /**
     * Holds whatever Realm the host handed over in setRealmable; the base openRealm and closeRealm
     * never open or close it.
     */
    var realm: Realm? = null
    /**
     * True between onStart and onStop; subclasses can also change it through setStarted.
     */
    private var started = false

    var tabable: MainTabListener? = null

    private val stateHelper = BundleStateHolder()

    fun setLoadable(listener: LoadingView) {
        loadable = listener
    }

    fun setPermissionable(listener: PermissionRequester) {
        permissionable = listener
    }

    /**
     * Copies the listener's Realm reference once, so if the listener later swaps its Realm this
     * fragment keeps the old one until called again.
     */
    fun setRealmable(listener: RealmSession) {
        realm = listener.getRealmObject()
    }

    protected fun setStarted(started: Boolean) {
        this.started = started
    }

    protected fun isStarted(): Boolean {
        return started
    }

    /**
     * Empty hook run at the end of onStart, after super.onStart; subclasses may override it.
     */
    override fun openRealm() {

    }

    override fun closeRealm() {

    }

    override fun showLoading() {
        loadable?.showLoading()
    }

    override fun showLoading(text: String) {
        loadable?.showLoading(text)
    }

    override fun dismissLoading() {
        loadable?.dismissLoading()
    }

    override fun requestPermission(requestCode: Int, callback: SuccessErrorCallback) {
        permissionable?.requestPermission(requestCode, callback)
    }

    override fun getRealmObject(): Realm? {
        return realm
    }

    /**
     * State is restored only here, after onCreateView has already run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        restoreInstanceState(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Unregistering before super.onPause pairs with the register in onResume, so handlers receive
     * events only while the fragment is resumed.
     */
    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveInstanceState(outState)
    }

    override fun onStart() {
        started = true
        super.onStart()
        openRealm()
    }

    override fun onStop() {
        started = false
        super.onStop()
        closeRealm()
    }

    @Subscribe
    fun onEvent(event: EmptyEvent) {
    }

    override fun saveInstanceState(outState: Bundle?) {
        stateHelper.saveInstanceState(outState)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        stateHelper.restoreInstanceState(savedInstanceState)
    }

    /**
     * Properties declared with this delegate live in pikkelBundle, which is written in
     * onSaveInstanceState and read back in onActivityCreated.
     */
    override fun <T> state(defaultValue: T): ReadWriteProperty<PikkelStateHost, T> = stateHelper.state(defaultValue)

    override val pikkelBundle get() = stateHelper.pikkelBundle

    /**
     * Throws a NullPointerException when called before the view exists or after onDestroyView.
     */
    fun requireView(): View = view!!

    protected fun getSubscriptions(callback: SuccessErrorCallback? = null) {
        // With no enabled account the method returns at once and the callback gets neither
        // onSuccess nor onError.
        if (!AccountPreferences.hasEnabledAccounts()) {
            return
        }
        ApiHolder.client.prefs.getSubscriptions(
                listener = object : SuccessListener<SubscriptionsResponse> {
                    override fun onResponse(response: ResponseObject<SubscriptionsResponse>) {
                        if (response.success) {
                            // Writes through the Realm from getRealmObject(), which may be null.
                            // SubscriptionsUpdatedEvent is posted only after this update returns.
                            DatabaseManager.subscription.update(getRealmObject(), response.response.data)
                            EventBus.getDefault().post(SubscriptionsUpdatedEvent())
                            if (callback != null) {
                                callback.onSuccess()
                            }
                        } else {
                            if (callback != null) {
                                callback.onError()
                            }
                        }
                    }
                },
                errorListener = ErrorCallbackAdapter(callback)
        )
    }

    /**
     * Turns an API error into onError on the optional callback; the constructor is internal, so
     * only code in this module can create one.
     */
    class ErrorCallbackAdapter : ErrorListener {

        private val callback: SuccessErrorCallback?

        internal constructor(callback: SuccessErrorCallback?) {
            this.callback = callback
        }

        override fun onErrorResponse(error: ResponseObject<*>) {
            if (callback != null) {
                callback.onError()
            }
        }
    }
}
