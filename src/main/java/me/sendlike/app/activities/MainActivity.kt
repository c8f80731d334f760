/*
 * Hosts the signed-in main screen: tab taps and account events pick one fragment for the
 * container, and the badge and clover counts are read from the database on resume and on their
 * events. Every tab switch goes through show, which records the tab, links the fragment back to
 * this activity and dims the other tab icons. onHome picks among three home fragments from
 * AccountPreferences, checking blocked before activated. The tab field is what lets the preference
 * and activation handlers refresh home only while it is shown. Results of screens started here are
 * passed on to the fragment in the container.
 */
package me.sendlike.app.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import me.sendlike.app.R
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.activities.base.SocketActivity
import me.sendlike.app.callbacks.MainTabListener
import me.sendlike.app.callbacks.SuccessErrorCallback
import me.sendlike.app.consts.Request
import me.sendlike.app.events.BadgeInfo
import me.sendlike.app.events.CompanyActivatedEvent
import me.sendlike.app.events.PrefsUpdatedEvent
import me.sendlike.app.events.SubscriptionsUpdatedEvent
import me.sendlike.app.fragments.ChatFragment
import me.sendlike.app.fragments.HomeBlockFragment
import me.sendlike.app.fragments.HomeDeactiveFragment
import me.sendlike.app.fragments.HomeFragment
import me.sendlike.app.fragments.SettingFragment
import me.sendlike.app.fragments.base.BaseFragment
import me.sendlike.app.managers.DatabaseManager
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.types.MainFragmentType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main screen: a row of tabs under one fragment container. Home (TAB1) shows HomeFragment, or
 * HomeBlockFragment / HomeDeactiveFragment as the stored account says; chat (TAB2) and setting
 * (TAB4) show their fragments; store (TAB3) opens StoreActivity. SocketActivity connects the
 * socket on every resume. Its four event handlers are the ones EventSubscriberIndex lists.
 */
class MainActivity : SocketActivity(), MainTabListener {
    companion object {
        fun start(activity: Activity) {
            BaseActivity.start(activity, MainActivity::class.java)
        }
    }

    /**
     * The tab last passed to show; TAB3 is never stored, because the store tab opens a separate
     * activity instead of a fragment.
     */
    private var tab = MainFragmentType.TAB1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<View>(R.id.tabHome).setOnClickListener { onHome() }
        findViewById<View>(R.id.tabChat).setOnClickListener { onChat() }
        findViewById<View>(R.id.tabStore).setOnClickListener { onStore() }
        findViewById<View>(R.id.tabSetting).setOnClickListener { onSetting() }
        // Home is shown on every create, re-creation included, so tab is TAB1 afterwards and an
        // earlier tab is not restored.
        onHome()
    }

    override fun onResume() {
        super.onResume()
        // Events are only delivered while resumed, so what changed meanwhile is read again here.
        showBadge()
        showClover()
    }

    override fun onHome() {
        // Blocked is checked first, so an account that is both blocked and not activated gets
        // HomeBlockFragment.
        show(MainFragmentType.TAB1, when {
            AccountPreferences.blocked -> HomeBlockFragment.instance
            !AccountPreferences.activated -> HomeDeactiveFragment.instance
            else -> HomeFragment.instance
        })
    }

    override fun onChat() {
        show(MainFragmentType.TAB2, ChatFragment.instance)
    }

    override fun onStore() {
        // show is not called here, so tab keeps its value and the highlighted icon stays on the
        // previous tab.
        StoreActivity.start(this, Request.STORE)
    }

    override fun onSetting() {
        show(MainFragmentType.TAB4, SettingFragment.instance)
    }

    private fun show(type: MainFragmentType, fragment: BaseFragment) {
        tab = type
        // The fragments are shared instances, so every show hands them this activity again as
        // their loader, permission, realm and tab host.
        fragment.setLoadable(this)
        fragment.setPermissionable(this)
        fragment.setRealmable(this)
        fragment.tabable = this
        // State loss is allowed: the account handlers below may switch the home tab after a pause.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss()
        // Only three icons get an alpha; tabStore keeps its layout alpha, since store never has a
        // fragment.
        findViewById<View>(R.id.tabHome).alpha = if (type == MainFragmentType.TAB1) 1f else 0.5f
        findViewById<View>(R.id.tabChat).alpha = if (type == MainFragmentType.TAB2) 1f else 0.5f
        findViewById<View>(R.id.tabSetting).alpha = if (type == MainFragmentType.TAB4) 1f else 0.5f
    }

    private fun showBadge() {
        val unread = DatabaseManager.channel.getUnread(realmObject)
        findViewById<TextView>(R.id.badge).text = unread.toString()
        // An unread count of 0 hides the badge rather than showing 0.
        findViewById<TextView>(R.id.badge).visibility = if (unread > 0) View.VISIBLE else View.GONE
    }

    private fun showClover() {
        // Without a uid, or without a stored subscription for it, the clover count shows 0.
        val total = AccountPreferences.uid?.let { DatabaseManager.subscription.get(realmObject, it)?.total }
        findViewById<TextView>(R.id.clover).text = (total ?: 0).toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Fragments start their screens through this activity, so the results are handed on to the
        // one shown. A fragment's own startActivityForResult (index in the high bits) already got
        // its result through super.
        if (requestCode shr 16 == 0) {
            // findFragmentById gives null while the container is empty, and the result is then
            // dropped.
            supportFragmentManager.findFragmentById(R.id.container)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** Unread count changed: the chat tab badge. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: BadgeInfo) {
        showBadge()
    }

    /** Subscriptions were refreshed: the clover count. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: SubscriptionsUpdatedEvent) {
        showClover()
    }

    /** A preference toggle (activation) succeeded: the home tab follows the account. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: PrefsUpdatedEvent) {
        // Other tabs keep their fragment; home makes its choice again the next time its tab is
        // tapped.
        if (tab == MainFragmentType.TAB1) onHome()
    }

    /** Company activation push: the account is loaded again, then the home tab follows it. */
    @Subscribe
    fun onEvent(e: CompanyActivatedEvent) {
        getAuthenticated(object : SuccessErrorCallback {
            override fun onSuccess() {
                if (tab == MainFragmentType.TAB1) onHome()
            }

            // A failed reload leaves the current fragment as it is.
            override fun onError() {}
        })
    }
}
