/*
 * Shows the screen announcing a new match with another user and reports that match to the server.
 * A caller launches it through start, which packs the other user's uid, profile and name into the
 * intent. onCreate reads them back and closes at once when the uid is null or empty. Otherwise it
 * plays the background animation, fills the views and calls confirmMatched, which posts the match
 * for that uid and, on success, deletes the stored matched entry for it; failures go to
 * ResponseHandler.
 */
package me.sendlike.app.activities

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle

import java.util.Locale

import kotlinx.android.synthetic.main.activity_matching_complete_complete.*

import me.sendlike.app.R
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Extras
import me.sendlike.app.managers.DatabaseManager
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.utils.ResponseHandler

class MatchingCompleteActivity : BaseActivity() {

    companion object {
        /**
         * The code argument becomes the request code, so the caller's onActivityResult sees it
         * when this screen finishes.
         */
        fun start(activity: Activity, uid:String, profile:String, name:String, code:Int) {
            val intent = Intent(activity, MatchingCompleteActivity::class.java)
            intent.putExtra(Extras.UID, uid)
            intent.putExtra(Extras.PROFILE, profile)
            intent.putExtra(Extras.NAME, name)

            activity.startActivityForResult(intent, code)
        }
    }

    private var uid:String? = null
    private var profile:String? = null
    private var name:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matching_complete_complete)

        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        uid = intent?.getStringExtra(Extras.UID)
        profile = intent?.getStringExtra(Extras.PROFILE)
        name = intent?.getStringExtra(Extras.NAME)

        if(uid.isNullOrEmpty()) {
            finish()
        } else {
            (matchingAnimation.background as AnimationDrawable).start()

            yourProfile.tag = AccountPreferences.profile
            targetProfile.tag = profile

            // Formatting with Locale.US keeps the text the same whatever locale the device uses.
            matchingDescription.text = String.format(Locale.US, resources.getString(R.string.you_and_target_matched), name)

            confirmMatched()
        }

        // This listener is set even on the path that already called finish, since it sits outside
        // the if.
        done.setOnClickListener {
            finish()
            loadMatches()
        }
    }

    private fun confirmMatched() {
        // The !! holds because this is only called from the branch where uid was checked
        // non-empty.
        ApiHolder.client.apps.postMatchingsMatched(uid!!, object : SuccessListener<BaseResponse> {
            override fun onResponse(response: ResponseObject<BaseResponse>) {
                if(response.success) {
                    DatabaseManager.matched.delete(realmObject, uid!!)
                } else {
                    ResponseHandler.handle(response)
                }
            }
        }, MatchErrorCallback())
    }

    /**
     * Declared as a nested rather than inner class, so it holds no reference to the activity while
     * the request is pending.
     */
    private class MatchErrorCallback : ErrorListener {
        override fun onErrorResponse(error: ResponseObject<*>) {
            ResponseHandler.handle(error)
        }
    }
}
