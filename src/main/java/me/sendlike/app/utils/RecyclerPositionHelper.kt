/*
 * Finds the adapter positions of the first and last visible, or completely visible, items in a
 * RecyclerView by checking its attached children against the padded bounds of the scroll axis. The
 * layout manager is read once, when the helper is built, so a manager set on the view later is not
 * seen. Each public finder picks a scan direction and a visibility mode, passes them to
 * findChildInRange, and turns the child it finds into an adapter position or NO_POSITION.
 */
package me.sendlike.app.utils

import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.View

class RecyclerPositionHelper(internal val recyclerView: RecyclerView) {
    /**
     * Null when the view had no layout manager at construction; itemCount then reports 0, while
     * every finder throws at its !! check.
     */
    internal val layoutManager: RecyclerView.LayoutManager?

    val itemCount: Int
        get() {
            return this.layoutManager?.itemCount ?: 0
        }

    init {
        this.layoutManager = recyclerView.layoutManager
    }

    // Walks the children from startChild towards endChild (exclusive) and returns the first one
    // inside the visible bounds; when a completely visible child is required, the first partly
    // visible one is returned instead only if acceptPartiallyVisible is set.
    private fun findChildInRange(startChild: Int, endChild: Int, findCompletelyVisible: Boolean,
                                 acceptPartiallyVisible: Boolean): View? {
        val lm = layoutManager!!

        val orientationHelper: OrientationHelper
        // Vertical bounds are used when the manager scrolls vertically; any other manager,
        // including one that scrolls neither way, is measured horizontally.
        orientationHelper = if (lm.canScrollVertically()) {
            OrientationHelper.createVerticalHelper(lm)
        } else {
            OrientationHelper.createHorizontalHelper(lm)
        }

        val startAfterPadding = orientationHelper.startAfterPadding
        val endAfterPadding = orientationHelper.endAfterPadding
        // The step follows the direction of the range: from 4 to -1 the step is -1 and children 4,
        // 3, 2, 1, 0 are visited; when start equals end the loop is skipped and null is returned.
        val next = if (endChild > startChild) 1 else -1
        var partiallyVisible: View? = null
        var i = startChild
        while (i != endChild) {
            val child = lm.getChildAt(i)
            val childStart = orientationHelper.getDecoratedStart(child)
            val childEnd = orientationHelper.getDecoratedEnd(child)
            // Strict overlap test: with bounds 0..1000, a child at 990..1100 counts as visible,
            // but one at 1000..1100 does not.
            if (childStart < endAfterPadding && childEnd > startAfterPadding) {
                if (findCompletelyVisible) {
                    // Completely visible needs both edges inside the bounds, so 990..1100 fails
                    // here because 1100 > 1000.
                    if (childStart >= startAfterPadding && childEnd <= endAfterPadding) {
                        return child
                    }

                    if (acceptPartiallyVisible && partiallyVisible == null) {
                        partiallyVisible = child
                    }
                } else {
                    return child
                }
            }
            i += next
        }
        return partiallyVisible
    }


    fun findFirstCompletelyVisibleItemPosition(): Int {
        val lm = layoutManager!!
        val child = findChildInRange(0, lm.childCount, true, false)
        return if (child == null) RecyclerView.NO_POSITION else recyclerView.getChildAdapterPosition(child)
    }


    fun findFirstVisibleItemPosition(): Int {
        val lm = layoutManager!!
        // With findCompletelyVisible false, the first overlapping child is returned straight away,
        // so the partial flag never changes the result.
        val child = findChildInRange(0, lm.childCount, false, true)
        return if (child == null) RecyclerView.NO_POSITION else recyclerView.getChildAdapterPosition(child)
    }


    fun findLastCompletelyVisibleItemPosition(): Int {
        val lm = layoutManager!!
        // Scans from the last attached child back to index 0; with no children the range -1..-1 is
        // empty and NO_POSITION results.
        val child = findChildInRange(lm.childCount - 1, -1, true, false)
        return if (child == null) RecyclerView.NO_POSITION else recyclerView.getChildAdapterPosition(child)
    }


    fun findLastVisibleItemPosition(): Int {
        val lm = layoutManager!!
        val child = findChildInRange(lm.childCount - 1, -1, false, true)
        return if (child == null) RecyclerView.NO_POSITION else recyclerView.getChildAdapterPosition(child)
    }

    companion object {
        /**
         * Rejects a null view with a NullPointerException carrying a message, instead of failing
         * later inside the helper.
         */
        fun createHelper(view: RecyclerView?): RecyclerPositionHelper {
            if (view == null) {
                throw NullPointerException("Recycler View is null")
            }
            return RecyclerPositionHelper(view)
        }
    }
}
