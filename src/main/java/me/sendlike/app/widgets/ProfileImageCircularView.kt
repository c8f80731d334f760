/*
 * An ImageView that loads a small profile image through ImageLoader, with the default profile
 * drawable, from either a uid or a tag string.
 */
package me.sendlike.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import me.sendlike.app.R
import me.sendlike.app.apis.types.ImageType
import me.sendlike.app.utils.ImageLoader

class ProfileImageCircularView : ImageView {

    private var imageTag: String? = null

    /**
     * Assigning a non-null uid starts a uid-based load; null is ignored and leaves the current
     * image.
     */
    var uid: String? = null
        set(value) {
            value?.let {
                ImageLoader.uidLoad(context, this, it, ImageType.SMALL, R.drawable.ic_default_profile, true)
            }
        }

    constructor(context: Context?)
            : super(context)

    constructor(context: Context?, attrs: AttributeSet?)
            : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle)

    override fun getTag(): String? {
        return this.imageTag
    }

    /**
     * A non-null value starts a tag-based load with the same size and drawable as uid; null does
     * nothing.
     */
    fun setTag(value: String?) {
        value?.let {
            ImageLoader.tagLoad(context, this, it, ImageType.SMALL, R.drawable.ic_default_profile, true)
        }
    }

}
