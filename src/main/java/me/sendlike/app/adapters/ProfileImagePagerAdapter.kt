/*
 * Builds one full-size ProfileImageView per tag for a ViewPager, locking pages past the first
 * limit when lock is set. The created view is itself the page key. It is added in instantiateItem,
 * matched by identity in isViewFromObject and removed in destroyItem. Unlock requests and taps are
 * forwarded to listener.
 */
package me.sendlike.app.adapters

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import me.sendlike.app.apis.types.ImageType
import me.sendlike.app.widgets.ProfileImageView

class ProfileImagePagerAdapter(private val context: Context, private val tags: List<String>, private val limit: Int = 0, val lock: Boolean = true): PagerAdapter() {

    interface ContentListener {
        fun onUnlockProfile()
        fun onContent()
    }
    var listener: ContentListener? = null

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return tags.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ProfileImageView(context)
        imageView.imageType = ImageType.ORIGINAL
        // With limit 2, positions 0 and 1 are unlocked and 2 onward are locked; a limit of 0 or
        // less locks every page.
        imageView.locked = lock && (limit <= 0 || position > limit - 1)
        imageView.gradient = true
        imageView.placeHolder = 0
        imageView.tag = tags[position]
        imageView.listener = object : ProfileImageView.Listener {
            override fun onUnlockProfile() {
                listener?.onUnlockProfile()
            }
            // Profile taps from the image are ignored here.
            override fun onProfile() {
                // empty
            }
        }
        // Added before returning, since PagerAdapter expects instantiateItem to attach the page
        // itself.
        container.addView(imageView)
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onContent()
            }
        })
        return imageView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return (view === obj)
    }
}
