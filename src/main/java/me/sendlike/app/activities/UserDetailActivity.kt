/*
 * Shows another user's matching profile and lets the viewer dislike, like or report that user,
 * handing RESULT_OK back to the caller once a reaction or report succeeds. onCreate reads the uid
 * and starting image index from the intent, and loadUser fetches the matching data and passes it
 * to bindProfile, which fills the image pager, text fields and buttons. The like and dislike
 * buttons go through reactToUser, which asks showGuideDialog to confirm before posting the
 * reaction, and the reacting flag blocks a second post while one is in flight. Returning from the
 * profile editor with RESULT_OK calls loadUser again, and bindProfile is written so that repeated
 * runs do not stack pager listeners.
 */
package me.sendlike.app.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import me.sendlike.app.R
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.adapters.ProfileImagePagerAdapter
import me.sendlike.app.apis.consts.Code
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.accounts.MatchingUserResponse
import me.sendlike.app.apis.responses.accounts.ProfileResponse
import me.sendlike.app.apis.responses.accounts.ReactResponse
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.callbacks.ResultListener
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Extras
import me.sendlike.app.consts.Preference
import me.sendlike.app.consts.Request
import me.sendlike.app.managers.DatabaseManager
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.preferences.Settings
import me.sendlike.app.utils.AlertUtils
import me.sendlike.app.utils.ProfileInfoFormatter
import me.sendlike.app.utils.ResponseHandler

/**
 * Also listens for scroll changes on the profile ScrollView so that the toolbar title can follow
 * the scroll position.
 */
class UserDetailActivity : BaseActivity(), ViewTreeObserver.OnScrollChangedListener {

    companion object {
        /**
         * Callers must pass requestCode because the result comes back through onActivityResult:
         * RESULT_OK after a successful reaction or report, RESULT_CANCELED when the uid is
         * missing. index picks the image page shown first and defaults to 0.
         */
        fun start(activity: Activity, uid: String, index: Int = 0, requestCode: Int) {
            val intent = Intent(activity, UserDetailActivity::class.java)
            intent.putExtra(Extras.UID, uid)
            intent.putExtra(Extras.INDEX, index)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Only a RESULT_OK from the PROFILE_EDIT_IMAGE request triggers a reload. That request is
     * started by the pager's unlock callback, so the profile is fetched again and rebound after
     * the viewer's own profile changes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            Request.PROFILE_EDIT_IMAGE ->
                when (resultCode) {
                    Activity.RESULT_OK ->
                        loadUser()
                }
        }
    }

    /**
     * Set once in onCreate; loadUser and showReportDialog force it non-null, which holds because
     * onCreate finishes before calling loadUser when it is null or empty.
     */
    private var uid: String? = null
    /**
     * Assigned from user.idx in bindProfile, with 0 when the server sends none.
     */
    private var matchIndex = 0
    /**
     * Page the image pager opens on, taken from the INDEX extra (0 if absent).
     */
    private var imageIndex = 0
    /**
     * True only between confirming a reaction and getting its success or error callback;
     * reactToUser returns early while it is set.
     */
    private var reacting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user_detail)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.close_btn_nor)
        findViewById<ImageView>(R.id.option)?.setOnClickListener {
            showReportDialog()
        }

        // Each early exit returns after finish(), because finish() does not stop the rest of
        // onCreate from running.
        if (intent == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        uid = intent.getStringExtra(Extras.UID)
        imageIndex = intent.getIntExtra(Extras.INDEX, 0)

        if (uid.isNullOrEmpty()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        loadUser()
    }

    private fun showReportDialog() {
        // The chosen item's position plus one is sent as the reason, so the first item reports
        // reason 1, the second reason 2.
        val items = storedContext?.resources?.getStringArray(R.array.report_list)
        AlertDialog.Builder(this)
                .setTitle(R.string.please_select_report_reason)
                .setItems(items) { _, which ->
                    reportUser(uid!!, which + 1)
                }
                .show()
    }

    /**
     * On success the user's local matching row is deleted, and the activity finishes with
     * RESULT_OK only after the confirmation dialog is acknowledged. dismissLoading runs on every
     * response path, success or failure.
     */
    private fun reportUser(uid: String, reason: Int) {
        showLoading()

        ApiHolder.client.apps.postReport(uid, reason, object : SuccessListener<BaseResponse> {
            override fun onResponse(response: ResponseObject<BaseResponse>) {
                if (response.success) {
                    DatabaseManager.matching.delete(realmObject, uid)
                    AlertUtils.dialog(this@UserDetailActivity,
                            R.string.report_description, object : ResultListener {
                        override fun onResult() {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    })
                } else {
                    ResponseHandler.handle(response)
                }
                dismissLoading()
            }
        }, object : ErrorListener {
            override fun onErrorResponse(error: ResponseObject<*>) {
                dismissLoading()
                ResponseHandler.handle(error)
            }
        })
    }

    private fun loadUser() {
        showLoading()

        // bindProfile runs only when data.user is present, and in that case it also expects
        // matching and avg to be set. A failed or error response is handed to ResponseHandler, and
        // the loading indicator is dismissed in both callbacks.
        ApiHolder.client.apps.getMatchings(uid!!, object : SuccessListener<MatchingUserResponse> {
            override fun onResponse(response: ResponseObject<MatchingUserResponse>) {
                if (response.success) {
                    val data = response.response.data
                    if (data?.user != null)
                        bindProfile(uid!!, data.user!!, data.matching!!, data.avg!!)
                } else {
                    ResponseHandler.handle(response)
                }
                dismissLoading()
            }
        }, object : ErrorListener {
            override fun onErrorResponse(error: ResponseObject<*>) {
                dismissLoading()
                ResponseHandler.handle(error)
            }
        })
    }

    private fun bindProfile(uid: String, user: MatchingUserResponse.User,
                            matching: MatchingUserResponse.Matching,
                            averages: Array<ProfileResponse.Average>) {

        matchIndex = user.idx ?: 0

        // The value this lookup returns is not kept.
        DatabaseManager.matching.get(realmObject, uid)

        val tags = Preference.getTags(user.profile, user.additional)
        // The unlock callback opens UserInfoActivity for the signed-in account's uid, not the
        // viewed user's. Its result returns through onActivityResult under PROFILE_EDIT_IMAGE.
        val adapter = ProfileImagePagerAdapter(this, tags, AccountPreferences.getProfileCount())
        adapter.listener = object : ProfileImagePagerAdapter.ContentListener {

            override fun onContent() {

            }

            override fun onUnlockProfile() {
                val uid = AccountPreferences.getUid()
                if (uid != null)
                    UserInfoActivity.start(this@UserDetailActivity, uid, Request.PROFILE_EDIT_IMAGE)
            }
        }
        findViewById<ViewPager>(R.id.userImages)?.adapter = adapter
        // Keeps up to six pages on each side of the current one alive, so swiping back and forth
        // does not rebuild the image views.
        findViewById<ViewPager>(R.id.userImages)?.offscreenPageLimit = 6
        findViewById<ViewPager>(R.id.userImages)?.currentItem = imageIndex
        // bindProfile runs again after each reload, so old page listeners are cleared first to
        // avoid stacking duplicates.
        findViewById<ViewPager>(R.id.userImages)?.clearOnPageChangeListeners()
        findViewById<ViewPager>(R.id.userImages)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.pagerIndicator)?.text = storedContext?.resources?.getString(
                        R.string.profile_image_indicator, position + 1, adapter.count)
            }
        })

        // The current item is set before the listener is added, so onPageSelected never fires for
        // the opening page and the indicator is filled in here. Example: imageIndex 2 with 5 pages
        // formats with 3 and 5.
        findViewById<TextView>(R.id.pagerIndicator)?.text = storedContext?.resources?.getString(
                R.string.profile_image_indicator, (findViewById<ViewPager>(R.id.userImages)?.currentItem ?: 0) + 1, adapter.count)
        findViewById<TextView>(R.id.name)?.text = user.name
        findViewById<TextView>(R.id.job)?.text = user.job
        findViewById<TextView>(R.id.edu)?.text = user.edu

        // Server values are one-based and are shifted down to array indexes, with 0 clamped to the
        // first entry. Example: religion 3 picks index 2, and both 0 and 1 pick index 0. Negative
        // or null values leave the field untouched.
        if (user.religion != null && user.religion!! >= 0) {
            findViewById<TextView>(R.id.religion)?.text = storedContext?.resources?.getStringArray(
                    R.array.religion_list)?.get(Math.max(user.religion!! - 1, 0))
        }
        if (user.smoke != null && user.smoke!! >= 0) {
            // A raw value of 2 or more gives an index above 0 and the smoking icon. Raw 0 or 1
            // gives index 0 and the no-smoking icon. The drink block below uses the same mapping.
            val smoke = Math.max(user.smoke!! - 1, 0)
            findViewById<TextView>(R.id.smoke)?.text = storedContext?.resources?.getStringArray(
                    R.array.smoke_list)?.get(smoke)
            findViewById<TextView>(R.id.smoke)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (smoke > 0) R.drawable.main_smoke_icon else R.drawable.main_no_smoke_icon, 0, 0, 0)
        }

        if (user.drink != null && user.drink!! >= 0) {
            val drink = Math.max(user.drink!! - 1, 0)
            findViewById<TextView>(R.id.drink)?.text = storedContext?.resources?.getStringArray(
                    R.array.drink_list)?.get(drink)
            findViewById<TextView>(R.id.drink)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (drink > 0) R.drawable.main_drinking_icon else R.drawable.main_no_drinking_icon, 0, 0, 0)
        }

        if (user.body != null && user.body!! >= 0) {
            findViewById<TextView>(R.id.body)?.text = storedContext?.resources?.getStringArray(
                    R.array.body_list)?.get(Math.max(user.body!! - 1, 0))
        }

        // A null distance is passed as 0, and a fractional one is truncated by toInt.
        findViewById<TextView>(R.id.detail)?.text = ProfileInfoFormatter.getString(
                storedContext, user.birthday, user.height, user.meters?.toInt() ?: 0)
        findViewById<TextView>(R.id.introduce)?.text = user.bio
        // filled is scaled by ten before formatting, so filled 7 shows as 70. A null filled or
        // likes value counts as 0.
        findViewById<TextView>(R.id.detail2)?.text = storedContext?.resources?.getString(
                R.string.profile_detail2, (user.filled ?: 0) * 10, user.likes ?: 0)

        // Elvis binds tighter than >=, so a null star count counts as 0 and the label shows only
        // for 4 or more. INVISIBLE keeps the label's space in the layout.
        if (matching.stars ?: 0 >= 4)
            findViewById<TextView>(R.id.startReceived)?.visibility = View.VISIBLE
        else
            findViewById<TextView>(R.id.startReceived)?.visibility = View.INVISIBLE

        // Dislike sends reaction code 1 and like sends code 4. showGuideDialog groups 1 to 3 as
        // dislike and 4 as like.
        findViewById<ImageView>(R.id.dislike)?.setOnClickListener {
            reactToUser(uid, 1)
        }
        findViewById<ImageView>(R.id.like)?.setOnClickListener {
            reactToUser(uid, 4)
        }

        // The star section is hidden only when matched is explicitly true; null or false keep it
        // visible.
        findViewById<RelativeLayout>(R.id.starLayout)?.visibility =
                if (matching.matched == true) View.GONE else View.VISIBLE

        findViewById<ScrollView>(R.id.scrollView)?.viewTreeObserver?.addOnScrollChangedListener(this);
    }


    /**
     * A null or empty uid, or a reaction already in flight, returns without doing anything. The
     * flag is set only after the guide step confirms, so cancelling the guide leaves it false.
     */
    private fun reactToUser(uid: String?, code: Int) {
        if (uid.isNullOrEmpty())
            return

        if (reacting) {
            return
        }

        showGuideDialog(uid, code, object : ResultListener {
            override fun onResult() {
                reacting = true

                ApiHolder.client.apps.postMatchingsReact(uid!!, code, object : SuccessListener<ReactResponse> {
                    override fun onResponse(response: ResponseObject<ReactResponse>) {
                        if (response.success) {
                            val data = response.response.data

                            // On success the local row is updated with the reaction code before
                            // checking for a match. When a match is reported, the match screen
                            // opens and this activity still finishes with RESULT_OK.
                            DatabaseManager.matching.update(realmObject, uid, code)

                            if (data?.matchInfo?.matched == true) {
                                startMatchingComplete(data.user?.uid ?: "",
                                        data.user?.profile ?: "", data.user?.name ?: "")
                            }

                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            // The no-clover code gets its own message only when storedContext is
                            // available; every other failure goes to AlertUtils.error. The flag is
                            // cleared afterwards on both success and failure.
                            if (response.code == Code.NO_CLOVER && storedContext != null) {
                                AlertUtils.error(storedContext!!.resources.getString(R.string.no_clover_error))
                            } else {
                                AlertUtils.error(response)
                            }
                        }
                        reacting = false
                    }
                }, object : ErrorListener {
                    override fun onErrorResponse(error: ResponseObject<*>) {
                        // A transport error clears the flag too, so the user can try again.
                        ResponseHandler.handle(error)

                        reacting = false
                    }
                })
            }
        })
    }

    // The first reaction of each kind shows a guide dialog; afterwards the listener runs directly.
    private fun showGuideDialog(uid: String, code: Int, listener: ResultListener) {
        // Each guide flag is turned off before its dialog is shown, so cancelling the dialog still
        // stops the guide from appearing again. Codes outside 1 to 5 return without calling the
        // listener, so no reaction is posted.
        when (code) {
            1, 2, 3 -> if (Settings.get(Settings.Booleans.GUIDE_DISLIKE, true)) {
                Settings.set(Settings.Booleans.GUIDE_DISLIKE, false)
                AlertDialog.Builder(this)
                        .setTitle(R.string.dislike_title)
                        .setMessage(R.string.dislike_title_description2)
                        .setPositiveButton(R.string.dislike, ResultClickListener(listener))
                        .setNegativeButton(R.string.cancel, DislikeNoopClickListener)
                        .setOnCancelListener(DislikeCancelListener)
                        .show()
                return
            }
            4 -> if (Settings.get(Settings.Booleans.GUIDE_LIKE, true)) {
                Settings.set(Settings.Booleans.GUIDE_LIKE, false)
                AlertDialog.Builder(this)
                        .setTitle(R.string.like_title)
                        .setMessage(R.string.like_title_description2)
                        .setPositiveButton(R.string.like, object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface?, i: Int) {
                                // The like notice is shown before listener.onResult starts the
                                // request, so it appears whether or not the post later succeeds.
                                storedContext?.let { AlertUtils.alertTop(it, it.resources.getString(R.string.send_like)) }
                                listener.onResult()
                            }
                        })
                        .setNegativeButton(R.string.cancel, LikeNoopClickListener)
                        .setOnCancelListener(LikeCancelListener)
                        .show()
                return
            } else {
                // When the like guide is already off, the notice is shown and the code falls
                // through to the final listener.onResult call.
                storedContext?.let { AlertUtils.alertTop(it, it.resources.getString(R.string.send_like)) }
            }
            5 -> if (Settings.get(Settings.Booleans.GUIDE_SLIKE, true)) {
                Settings.set(Settings.Booleans.GUIDE_SLIKE, false)
                AlertDialog.Builder(this)
                        .setTitle(getString(R.string.slike_title))
                        .setMessage(R.string.slike_title_description)
                        .setPositiveButton(R.string.slike, object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface?, i: Int) {
                                storedContext?.let { AlertUtils.alertTop(it, it.resources.getString(R.string.sent_super_like)) }
                                listener.onResult()
                            }
                        })
                        .setNegativeButton(R.string.cancel, SuperLikeNoopClickListener)
                        .setOnCancelListener(SuperLikeCancelListener)
                        .show()
                return
            } else {
                // Same fall-through as code 4: the super-like notice is shown, then the listener
                // runs below.
                storedContext?.let { AlertUtils.alertTop(it, it.resources.getString(R.string.sent_super_like)) }
            }
            else -> return
        }

        // Reached only for dislike codes with the guide off, or likes and super-likes after their
        // notice; every dialog path returned earlier.
        listener.onResult()
    }

    private fun startMatchingComplete(uid: String, thumbnail: String, name: String) {
        MatchingCompleteActivity.start(this, uid, thumbnail, name, Request.MATCHING_COMPLETE)
    }

    /**
     * These empty listeners close their dialog without calling the ResultListener, so declining
     * the guide sends no reaction.
     */
    private object DislikeNoopClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {

        }
    }

    private object LikeNoopClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {

        }
    }

    private object SuperLikeNoopClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {

        }
    }

    private object DislikeCancelListener : DialogInterface.OnCancelListener {
        override fun onCancel(di: DialogInterface?) {

        }
    }

    private object LikeCancelListener : DialogInterface.OnCancelListener {
        override fun onCancel(di: DialogInterface?) {

        }
    }

    private object SuperLikeCancelListener : DialogInterface.OnCancelListener {
        override fun onCancel(di: DialogInterface?) {

        }
    }

    /**
     * Adapts a ResultListener to a dialog button, so confirming the dislike guide runs the pending
     * reaction.
     */
    private class ResultClickListener internal constructor(private val listener: ResultListener) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            listener.onResult()
        }
    }

    /**
     * Past 150 pixels of vertical scroll the user's name is copied into the toolbar title, and it
     * is cleared again at or below that point. The method returns early if the layout has no
     * toolbar title view.
     */
    override fun onScrollChanged() {
        val scroll = findViewById<ScrollView>(R.id.scrollView)
        if ((scroll?.scrollY ?: 0) > 150)
            (findViewById<TextView>(R.id.toolbarTitle) ?: return).text = (findViewById<TextView>(R.id.name)).text
        else
            (findViewById<TextView>(R.id.toolbarTitle) ?: return).text = ""
    }
}
