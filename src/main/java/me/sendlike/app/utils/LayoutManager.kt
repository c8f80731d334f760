/*
 * Extends LinearLayoutManager so the RecyclerView can wrap its content, by measuring every adapter
 * item in onMeasure. A horizontal list sums item widths and takes its height from the first item.
 * A vertical list sums heights and takes its width from the first item. measureItemAt writes each
 * result into one shared two-slot array, and onMeasure reads it before the next call. An EXACTLY
 * spec on either axis overrides the summed size.
 */
package me.sendlike.app.utils

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

class LayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {
    /**
     * Scratch buffer holding [width, height] including margins. Each measureItemAt call overwrites
     * it.
     */
    private val mMeasuredDimension = IntArray(2)


    /**
     * Gets the item view from the recycler, measures it with child specs built from the given
     * specs, this manager's padding and the view's LayoutParams, then hands the view back to the
     * recycler.
     */
    private fun measureItemAt(recycler: RecyclerView.Recycler, index: Int, widthSpec: Int, heightSpec: Int, outDimension: IntArray) {

        val view = recycler.getViewForPosition(index)

        if (view != null) {
            val params = view.layoutParams as RecyclerView.LayoutParams

            val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, paddingLeft + paddingRight, params.width)
            val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, paddingTop + paddingBottom, params.height)


            view.measure(childWidthSpec, childHeightSpec)


            // Margins are counted so the summed size matches the spacing the items take up in
            // layout.
            outDimension[0] = view.measuredWidth + params.leftMargin + params.rightMargin
            outDimension[1] = view.measuredHeight + params.bottomMargin + params.topMargin

            recycler.recycleView(view)

        }
    }


    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {

        val widthMode = View.MeasureSpec.getMode(widthSpec)
        val heightMode = View.MeasureSpec.getMode(heightSpec)
        val widthSize = View.MeasureSpec.getSize(widthSpec)
        val heightSize = View.MeasureSpec.getSize(heightSpec)

        var width = 0
        var height = 0

        // With an empty adapter lastPos is -1, the loop is skipped and both sizes stay 0 unless a
        // spec is EXACTLY.
        val lastPos = itemCount - 1
        if (lastPos >= 0) {

            var itemIndex = 0
            // Every item is measured, so this pass costs one bind-and-measure per item. For a
            // vertical list whose items measure 40, 50 and 60 px, height becomes 150 and width
            // comes from item 0.
            while (true) {
                measureItemAt(recycler, itemIndex,
                        View.MeasureSpec.makeMeasureSpec(itemIndex, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(itemIndex, View.MeasureSpec.UNSPECIFIED),
                        mMeasuredDimension)


                if (orientation == RecyclerView.HORIZONTAL) {
                    width += mMeasuredDimension[0]
                    if (itemIndex == 0) {
                        height = mMeasuredDimension[1]
                    }
                } else {
                    height += mMeasuredDimension[1]
                    if (itemIndex == 0) {
                        width = mMeasuredDimension[0]
                    }
                }


                if (itemIndex == lastPos) break
                itemIndex++
            }
        }
        setMeasuredDimension(// Use the exact width, otherwise the measured width
                if (widthMode == View.MeasureSpec.EXACTLY) widthSize else width,
                if (heightMode == View.MeasureSpec.EXACTLY) heightSize else height
        )
    }
}
