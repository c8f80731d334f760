/*
 * Shows the signed-in user's own profile, loaded from the server, and lets them open the editor.
 * The uid comes from AccountPreferences when the activity is created. Every onResume calls
 * loadProfile, which writes the fetched data into DatabaseManager under that uid and then has
 * bindProfile read the stored record back to fill the image pager and the text fields.
 * onActivityResult reloads after a successful edit.
 */
package me.sendlike.app.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import kotlinx.android.synthetic.main.activity_profile_detail.*

import me.sendlike.app.R
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.adapters.ProfileImagePagerAdapter
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.accounts.ProfileResponse
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Preference
import me.sendlike.app.consts.Request
import me.sendlike.app.managers.DatabaseManager
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.utils.ProfileInfoFormatter
import me.sendlike.app.utils.ResponseHandler

class ProfileDetailActivity : BaseActivity() {
    companion object {
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, ProfileDetailActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Launching through the fragment delivers the result to the fragment's onActivityResult
         * rather than the activity's.
         */
        fun start(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.activity, ProfileDetailActivity::class.java)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Read once at construction; the !! throws if no uid is stored, so the screen needs a
     * signed-in account.
     */
    var uid:String = AccountPreferences.uid!!

    private val context get() = storedContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_detail)

        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        toolbarTitle?.text = appLabel

        // The edit button only gets a listener when the uid is non-empty; otherwise tapping it
        // does nothing.
        if(uid.isNotEmpty()) {
            edit.setOnClickListener {
                UserInfoActivity.start(this, uid, Request.PROFILE_EDIT_INFO)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloading here refreshes the screen each time it returns to the foreground, including
        // after the editor closes.
        loadProfile()
    }

    private fun loadProfile() {
        showLoading()

        ApiHolder.client.prefs.getProfile(object : SuccessListener<ProfileResponse> {
            override fun onResponse(response: ResponseObject<ProfileResponse>) {
                // The loading indicator is dismissed on both the success and the error path before
                // anything else.
                dismissLoading()

                if(response.success) {
                    // The record must be stored before bindProfile runs, since bindProfile reads
                    // the profile back from the database by uid.
                    DatabaseManager.profile.update(realmObject, uid, response.response.data)

                    bindProfile(response.response.data)
                } else {
                    ResponseHandler.handle(response)
                }
            }
        },  object : ErrorListener {
            override fun onErrorResponse(error: ResponseObject<*>) {
                dismissLoading()

                ResponseHandler.handle(error)
            }
        })
    }

    private fun bindProfile(data: ProfileResponse.Data) {
        val profile = DatabaseManager.profile.get(realmObject, uid)

        val adapter = ProfileImagePagerAdapter(this, Preference.getTags(profile?.profile, profile?.additional), 0, false)

        userImages?.adapter = adapter
        userImages?.offscreenPageLimit = 6
        // bindProfile runs on every load, so old listeners are removed first to keep them from
        // piling up on the pager.
        userImages?.clearOnPageChangeListeners()
        userImages?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so the indicator adds one: on the third of five images
                // it passes 3 and 5.
                pagerIndicator?.text = context?.resources?.getString(R.string.profile_image_indicator, position + 1, adapter.count)
            }
        })
        pagerIndicator?.text = context?.resources?.getString(R.string.profile_image_indicator, 1, adapter.count)

        // The whole profile area is hidden when there are no images to page through.
        profileLayout?.visibility = if(adapter.count > 0) View.VISIBLE else View.GONE

        name?.text = profile?.name
        job?.text = profile?.job
        edu?.text = profile?.edu

        // Stored values are shifted down by one: max(v - 1, 0) turns 3 into array index 2 and both
        // 0 and 1 into index 0. A null or negative value leaves the field untouched.
        val religionIndex = profile?.religion
        if (religionIndex != null && religionIndex >= 0) {
            religion?.text = context?.resources?.getStringArray(R.array.religion_list)?.get(Math.max((profile?.religion ?: 0) - 1, 0))
        }

        val smokeIndex = profile?.smoke
        if (smokeIndex != null && smokeIndex >= 0) {
            val value = Math.max((profile?.smoke ?: 0) - 1, 0)
            smoke?.text = context?.resources?.getStringArray(R.array.smoke_list)?.get(value)
            // Index 0, from a stored 0 or 1, gets the no-smoking icon; any higher index gets the
            // smoking icon.
            smoke?.setCompoundDrawablesRelativeWithIntrinsicBounds(if (value > 0) R.drawable.main_smoke_icon else R.drawable.main_no_smoke_icon, 0, 0, 0)
        }

        val drinkIndex = profile?.drink
        if (drinkIndex != null && drinkIndex >= 0) {
            val value = Math.max((profile?.drink ?: 0) - 1, 0)
            drink?.text = context?.resources?.getStringArray(R.array.drink_list)?.get(value)
            // Same rule as smoke: only indexes above 0 show the drinking icon.
            drink?.setCompoundDrawablesRelativeWithIntrinsicBounds(if (value > 0) R.drawable.main_drinking_icon else R.drawable.main_no_drinking_icon, 0, 0, 0)
        }

        val bodyIndex = profile?.body
        if (bodyIndex != null && bodyIndex >= 0) {
            body?.text = context?.resources?.getStringArray(R.array.body_list)?.get(Math.max((profile?.body ?: 0) - 1, 0))
        }

        detail?.text = ProfileInfoFormatter.getString(context, profile?.birthday, profile?.height, 0)

        introduce?.text = profile?.bio
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the two edit request codes with RESULT_OK trigger a reload; cancelled edits and
        // other requests leave the screen as it is.
        if(requestCode == Request.PROFILE_EDIT_IMAGE || requestCode == Request.PROFILE_EDIT_INFO) {
            if(resultCode == RESULT_OK) {
                loadProfile()
            }
        }
    }
}
