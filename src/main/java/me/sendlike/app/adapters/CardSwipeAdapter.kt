/*
 * Binds one matching profile to a swipeable card for the placeholderview swipe deck and turns the
 * library's swipe callbacks into calls on a CardSwipeListener. The library injects the BindView
 * fields and then calls onResolved, which sizes the card to the given width and height and fills
 * the views from matching. Swipe annotations later report the direction, and the profile image's
 * own listener calls are forwarded with the same matching.
 */
package me.sendlike.app.adapters

import android.content.Context
import android.support.v7.widget.CardView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.mindorks.placeholderview.SwipeDirection
import com.mindorks.placeholderview.annotations.Layout
import com.mindorks.placeholderview.annotations.Resolve
import com.mindorks.placeholderview.annotations.swipe.SwipeCancelState
import com.mindorks.placeholderview.annotations.swipe.SwipeIn
import com.mindorks.placeholderview.annotations.swipe.SwipeInDirectional
import com.mindorks.placeholderview.annotations.swipe.SwipeInState
import com.mindorks.placeholderview.annotations.swipe.SwipeOut
import com.mindorks.placeholderview.annotations.swipe.SwipeOutDirectional
import com.mindorks.placeholderview.annotations.swipe.SwipeOutState
import com.mindorks.placeholderview.annotations.swipe.SwipingDirection
import com.mindorks.placeholderview.annotations.View as BindView

import me.sendlike.app.R
import me.sendlike.app.apis.types.ImageType
import me.sendlike.app.consts.Preference
import me.sendlike.app.persistences.Matching
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.utils.ProfileInfoFormatter
import me.sendlike.app.widgets.ProfileImageView

@Layout(R.layout.mixin_home_card_swipe)
class CardSwipeAdapter(
        @JvmField var context: Context?,
        @JvmField var width: Int,
        @JvmField var height: Int,
        @JvmField var matching: Matching?) : ProfileImageView.Listener {

    /**
     * Receives each user action on the card together with that card's matching, which may be null.
     */
    interface CardSwipeListener {
        fun onProfile(matching: Matching?)
        fun onSwipeTop(matching: Matching?)
        fun onSwipeLeft(matching: Matching?)
        fun onSwipeRight(matching: Matching?)
        fun onSwipeBottom(matching: Matching?)
        fun onUnlockProfile(matching: Matching?)
    }
    @JvmField
    var listener: CardSwipeListener? = null
    
    /**
     * Last direction reported while dragging; it is written in onSwipingDirection but not read by
     * the code here.
     */
    private var direction: SwipeDirection? = null
    
    @BindView(R.id.layout)
    lateinit var layout: CardView
    @BindView(R.id.profile)
    lateinit var profile: ProfileImageView
    @BindView(R.id.name)
    lateinit var name: TextView
    @BindView(R.id.detail)
    lateinit var detail: TextView
    @BindView(R.id.detail2)
    lateinit var detail2: TextView
    @BindView(R.id.startReceived)
    lateinit var startReceived: TextView
    @BindView(R.id.imageCount)
    lateinit var imageCount: TextView

    
    @Resolve
    fun onResolved() {
        // If the params are null, width and height are not applied; assigning the params back is
        // what makes the new size take effect.
        var layoutParams: ViewGroup.LayoutParams? = layout.layoutParams
        layoutParams?.width = width
        layoutParams?.height = height
        layout.layoutParams = layoutParams
        // With a null matching only the sizing above happens, and the views keep their layout
        // defaults.
        matching?.let { m ->
            profile.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                imageType = ImageType.ORIGINAL
                // The image is locked when the stored profile count is zero or below, e.g. 0 locks
                // it and 3 leaves it open.
                locked = AccountPreferences.getProfileCount() <= 0
                gradient = true
                placeHolder = 0
                tag = m.profile
                listener = this@CardSwipeAdapter
            }
            name.apply {
                text = m.name
            }
            detail.apply {
                text = ProfileInfoFormatter.getString(this@CardSwipeAdapter.context, m.birthday, m.height, m.meters)
            }
            detail2.apply {
                // The filled value is multiplied by ten before formatting, so 7 shows as 70; a
                // missing filled or likes value counts as 0.
                text = this@CardSwipeAdapter.context?.resources?.getString(R.string.profile_detail2, (m.filled ?: 0) * 10, m.likes ?: 0)
            }
            startReceived.apply {
                // A missing stars value counts as 0, so 3 or null hides the label and 4 or more
                // shows it; INVISIBLE keeps the label's space in the layout.
                visibility = if ((m.stars ?: 0) >= 4) {
                    View.VISIBLE
                }
                else {
                    View.INVISIBLE
                }
            }
            layout.apply { 
                setOnClickListener {
                    // Reads the matching field at click time, so reassigning matching after
                    // binding changes what is reported.
                    listener?.onProfile(matching) 
                }
            }
            val tags = Preference.getTags(m.profile, m.additional)
            // The counter starts at the first image, so three tags show "1/3".
            imageCount.text = "1/" + tags.size
        }
    }
    @SwipeOut
    fun onSwipedOut() {
        Log.d("EVENT", "onSwipeLeft")
    }
    @SwipeCancelState
    fun onSwipeCancelState() {
        Log.d("EVENT", "onSwipeCancelState")
    }
    @SwipeIn
    fun onSwipeIn() {
        Log.d("EVENT", "onSwipedIn")
    }
    @SwipeInState
    fun onSwipeInState() {
        Log.d("EVENT", "onSwipeInState")
    }
    @SwipeOutState
    fun onSwipeOutState() {
        Log.d("EVENT", "onSwipeOutState")
    }
    @SwipeInDirectional
    fun onSwipeInDirectional(direction: SwipeDirection) {
        Log.d("EVENT", "SwipeInDirectional " + direction.name)
        // Every swipe-in is reported as a right swipe; its direction is only logged.
        listener?.onSwipeRight(matching)
    }
    @SwipeOutDirectional 
    fun onSwipeOutDirectional(direction : SwipeDirection) {
        Log.d("EVENT", "SwipeOutDirectional " + direction.name)
        // TOP goes to onSwipeTop and the two right diagonals go to onSwipeRight; every other
        // direction, bottom ones included, goes to onSwipeLeft, so this mapping never calls
        // onSwipeBottom.
        when (direction) {
            SwipeDirection.TOP -> {
                listener?.onSwipeTop(matching)
            }
            SwipeDirection.RIGHT_TOP, SwipeDirection.RIGHT_BOTTOM -> {
                listener?.onSwipeRight(matching)
            }
            else -> {
                listener?.onSwipeLeft(matching)
            }
        }
    }
    @SwipingDirection
    fun onSwipingDirection(direction: SwipeDirection) {
        Log.d("EVENT", "SwipingDirection " + direction.name)
        this.direction = direction
    }

    /**
     * ProfileImageView callback, forwarded with this card's matching so the receiver knows which
     * profile it came from.
     */
    override fun onProfile() {
        listener?.onProfile(matching)
    }

    override fun onUnlockProfile() {
        listener?.onUnlockProfile(matching)
    }
}
