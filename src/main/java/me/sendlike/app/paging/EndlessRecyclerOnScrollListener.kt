/*
 * Turns scroll callbacks into numbered page requests for a list under a LinearLayoutManager,
 * counting pages from 1. loading starts true, so the first pass only records the initial item
 * count.
 */
package me.sendlike.app.paging

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * Calls onLoadMore once the last visible row comes within visibleThreshold rows of the end, then
 * waits until the list grows before asking again; a shorter list (a refresh) starts over.
 */
abstract class EndlessRecyclerOnScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    private val visibleThreshold = 5
    private var currentPage = 0
    private var previousTotal = 0
    private var loading = true

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val total = layoutManager.itemCount
        // After a shrink the counters restart, so the next request is page 1 again.
        if (total < previousTotal) {
            currentPage = 0
            previousTotal = 0
            loading = true
        }
        if (loading && total > previousTotal) {
            loading = false
            previousTotal = total
        }
        // Example: with 20 items and the last visible row at 15, 15 + 5 >= 20 asks for page 1, and
        // nothing more is asked until total passes 20.
        if (!loading && layoutManager.findLastVisibleItemPosition() + visibleThreshold >= total) {
            loading = true
            onLoadMore(++currentPage, total, view)
        }
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
}
