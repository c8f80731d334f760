/*
 * A compound view that inflates mixin_profile_image into itself and shows a profile picture, with
 * an optional lock overlay and gradient background. Pictures load through ImageLoader from either
 * a Uri or a tag, and scaleType is applied to the inner image just before each load. Clicks go to
 * a Listener: the unlock button calls onUnlockProfile, and the view itself calls onProfile only
 * while the lock overlay is hidden. Set scaleType, imageType and locked before uri or tag, since
 * each load reads them when it starts.
 */
package me.sendlike.app.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import me.sendlike.app.R
import me.sendlike.app.apis.types.ImageType
import me.sendlike.app.utils.ImageLoader

class ProfileImageView : RelativeLayout {

    /**
     * Shows or hides lockedLayout, and its value is also passed to tag loads, so set it before the
     * tag.
     */
    var locked = false
        set(value) {
            field = value
            val lock = findViewById<RelativeLayout>(R.id.lockedLayout)
            lock.visibility = if (value) View.VISIBLE else View.GONE
        }
    /**
     * Only true changes anything: it paints gradient_01, and setting false later does not remove
     * it.
     */
    var gradient = false
        set(value) {
            field = value
            if (value) {
                val gradientLayout = findViewById<RelativeLayout>(R.id.gradient)
                gradientLayout.setBackground(context.resources.getDrawable(R.drawable.gradient_01))
            }
        }
    var listener: Listener? = null
    var scaleType = ImageView.ScaleType.FIT_CENTER
    private var imageTag: String? = null
    var imageType = ImageType.SMALL
    /**
     * Only clear() reads this; the uri and tag loads pass 0 as their drawable argument.
     */
    var placeHolder =  R.drawable.picture_icon
    var rounded = false

    /**
     * Stores the value, but only a non-null Uri starts a load; null keeps the image already shown.
     */
    var uri: Uri? = null
        set(value) {
            field = value
            value?.let { newUri ->
                findViewById<ImageView>(R.id.image)?.let {
                    it.scaleType = scaleType
                }
                ImageLoader.loadUri(context, findViewById(R.id.image), newUri, 0)
            }
        }

    constructor(context: Context)
            : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle) {
        initLayout(context)
    }

    private fun initLayout(context: Context) {
        // attachToRoot is true, so the inflated views become children of this layout, which is
        // what lets findViewById on this view find image, lockedLayout and unlock.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.mixin_profile_image, this, true)

        findViewById<Button?>(R.id.unlock)?.let {
            it.setOnClickListener (object: View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onUnlockProfile()
                }
            })
        }
        this.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Clicks are ignored while the lock overlay is showing, so an unlocked profile
                // opens only after the overlay is hidden.
                val lock = findViewById<RelativeLayout?>(R.id.lockedLayout)
                if (lock == null || lock.visibility != View.VISIBLE) {
                    listener?.onProfile()
                }

            }
        })
    }

    fun clear() {
        // Null uri and tag are stored without loading, then the placeholder is shown with CENTER
        // scaling and the overlay hidden; the locked property keeps its value.
        uri = null
        setTag(null as String?)
        findViewById<ImageView>(R.id.image)?.let {
            it.setImageDrawable(context.resources.getDrawable(placeHolder))
        }
        findViewById<RelativeLayout>(R.id.lockedLayout)?.let {
            it.visibility = View.GONE
        }
        findViewById<ImageView>(R.id.image)?.let {
            it.scaleType = ImageView.ScaleType.CENTER
        }
    }

    override fun getTag(): String? {
        return this.imageTag
    }

    fun setTag(value: String?) {
        this.imageTag = value
        // An empty tag is stored but not loaded, just like null.
        if (!value.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.image)?.let {
                it.scaleType = scaleType
            }
            // value!! holds because isNullOrEmpty has already excluded null.
            ImageLoader.tagLoad(context, findViewById(R.id.image), value!!, imageType, 0, locked = locked)
        }
    }



    /**
     * Callbacks for the two click paths set up in initLayout.
     */
    interface Listener {
        fun onUnlockProfile()
        fun onProfile()
    }

}
