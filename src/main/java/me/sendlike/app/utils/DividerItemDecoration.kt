/*
 * Draws the theme's listDivider drawable after each RecyclerView child: to its right for
 * HORIZONTAL_LIST and below it for VERTICAL_LIST. getItemOffsets reserves the drawable's intrinsic
 * height (at least 1 px) on that trailing side, so the onDraw pass paints into space that layout
 * has already left free. The header and footer flags skip the first and last attached child views,
 * and padding insets vertical-list dividers at both ends.
 */
package me.sendlike.app.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView

/**
 * The orientation argument goes through setOrientation in init, so any value other than the two
 * constants throws IllegalArgumentException.
 */
class DividerItemDecoration(context: Context, orientation:Int) : RecyclerView.ItemDecoration() {

    private val divider: Drawable
    private var headerDividerEnabled = true
    private var footerDividerEnabled = true
    /**
     * This inset in pixels applies only to vertical-list dividers, at the left and right ends.
     */
    var padding = 0

    private var orientation: Int = HORIZONTAL_LIST

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)

        val HORIZONTAL_LIST = 0
        val VERTICAL_LIST = 1
    }

    fun setOrientation(orientation: Int)
    {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw IllegalArgumentException("invalid orientation")
        }
        this.orientation = orientation
    }

    fun setFooterDividerEnable(enable: Boolean) {
        footerDividerEnabled = enable
    }

    fun setHeaderDividerEnable(enable: Boolean) {
        headerDividerEnabled = enable
    }

    init {
        // ATTRS holds a single attribute, so index 0 is listDivider. The typed array is recycled
        // as soon as the drawable is read.
        val a = context.obtainStyledAttributes(ATTRS)
        divider = a.getDrawable(0)
        a.recycle()
        // init runs after the property initializer, so the constructor argument replaces the
        // HORIZONTAL_LIST default.
        setOrientation(orientation)
    }

    fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val top = parent.paddingTop
        val bottom = parent.height - parent.paddingBottom

        val childCount = parent.childCount
        // The indices refer to child views currently attached, not adapter positions. Disabling
        // the header divider therefore skips the first visible child, which need not be item 0.
        val headerCount = if (headerDividerEnabled) 0 else 1
        val footerCount = if (footerDividerEnabled) 0 else 1
        for (i in headerCount until childCount - footerCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val left = child.right + params.rightMargin
            // The width uses intrinsicHeight, matching the offset reserved in getItemOffsets.
            val right = left + Math.max(divider.intrinsicHeight, 1)
            // View alpha is 0..1, drawable alpha is 0..255
            divider.alpha = (child.alpha * 255).toInt()
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }

    fun drawVertical(c: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        val headerCount = if (headerDividerEnabled) 0 else 1
        val footerCount = if (footerDividerEnabled) 0 else 1
        // With 5 children and the footer divider disabled, i runs from 0 to 3.
        for (i in headerCount until childCount - footerCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            val bottom = top + Math.max(divider.intrinsicHeight, 1)
            divider.setBounds(left + padding, top, right - padding, bottom)
            divider.draw(c)
        }
    }

    /**
     * Every item gets the same offset, including children whose divider is skipped while drawing.
     */
    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView?) {
        if (orientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, Math.max(divider.intrinsicHeight, 1))
        } else {
            outRect.set(0, 0, Math.max(divider.intrinsicHeight, 1), 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State?) {

        if (orientation == VERTICAL_LIST) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }
}
