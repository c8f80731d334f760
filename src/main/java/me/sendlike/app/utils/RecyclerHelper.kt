/*
 * Sets up RecyclerViews with vertical LinearLayoutManager instances. The full build method is the
 * main path, and its two other overloads forward to it with no item animator. buildWrapable uses
 * LayoutManager and keeps a DefaultItemAnimator. fixedBuild disables vertical scrolling and sets
 * neither decoration nor animator. Decorations are appended rather than replaced, so building the
 * same view twice stacks them.
 */
package me.sendlike.app.utils

import android.content.Context
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

object RecyclerHelper {


    @JvmOverloads
    fun build(context: Context, recyclerView: RecyclerView, decoration: RecyclerView.ItemDecoration? = DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST), itemAnimator: RecyclerView.ItemAnimator? = null, reverseLayout: Boolean = false) {

        val layoutManager = getLayoutManager(context)
        layoutManager.scrollToPosition(0)
        // When true, items are laid out from the end, so position 0 sits at the bottom of the
        // vertical list.
        layoutManager.reverseLayout = reverseLayout

        recyclerView.layoutManager = layoutManager

        // This is assigned even when null, which removes any animator the view already had and
        // turns change animations off.
        recyclerView.itemAnimator = itemAnimator

        // addItemDecoration appends, so every call on the same view adds another decoration.
        decoration?.apply {
            recyclerView.addItemDecoration(decoration)
        }
    }

    /**
     * This requires a non-null decoration and always disables item animations.
     */
    fun build(context: Context, recyclerView: RecyclerView, decoration: RecyclerView.ItemDecoration, reverseLayout: Boolean) {
        build(context, recyclerView, decoration, null, reverseLayout)
    }

    fun build(context: Context, recyclerView: RecyclerView, reverseLayout: Boolean) {
        build(context, recyclerView, DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST), null, reverseLayout)
    }

    fun buildWrapable(context: Context, recyclerView: RecyclerView, decoration: RecyclerView.ItemDecoration?) {

        // Vertical orientation with reverse layout off; unlike build, this path sets a
        // DefaultItemAnimator.
        val layoutManager = LayoutManager(context, LinearLayoutManager.VERTICAL, false)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        layoutManager.scrollToPosition(0)

        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()

        decoration?.apply {
            recyclerView.addItemDecoration(decoration)
        }
    }

    fun fixedBuild(context: Context, recyclerView: RecyclerView) {

        // Returning false keeps the list from ever scrolling vertically on its own.
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        layoutManager.scrollToPosition(0)
        recyclerView.layoutManager = layoutManager
    }

    /**
     * A new manager is returned on each call, because a layout manager can be attached to only one
     * RecyclerView at a time.
     */
    fun getLayoutManager(context: Context): LinearLayoutManager {

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        return layoutManager
    }
}
