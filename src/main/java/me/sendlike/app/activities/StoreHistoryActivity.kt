/*
 * Shows the user's purchase history from the local database, which is filled page by page from the
 * server. onCreate wires endless scrolling and pull-to-refresh and then loads the first page.
 * Every page that arrives is written to the history store. Only the first page, marked by fromIdx
 * -1, rebuilds the adapter and stops the refresh spinner. Later pages ask for records after the
 * idx of the last row shown.
 */
package me.sendlike.app.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import kotlinx.android.synthetic.main.activity_store_history.*

import me.sendlike.app.R
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.adapters.HistoryAdapter
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.prefs.HistoryResponse
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.paging.EndlessRecyclerOnScrollListener
import me.sendlike.app.managers.DatabaseManager

class StoreHistoryActivity : BaseActivity() {
    /**
     * Properties
     */
    private var adapter: HistoryAdapter? = null;

    /**
     * Launcher
     */
    companion object {
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, StoreHistoryActivity::class.java), requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_history)

        // set the toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbarTitle.text = appLabel

        // paging
        val manager = list.layoutManager as LinearLayoutManager
        list.addOnScrollListener(object : EndlessRecyclerOnScrollListener(manager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // The last loaded row's idx is the paging cursor; if the adapter is not built yet
                // or has no such row, -1 reloads the first page.
                val item = adapter?.getItem(totalItemsCount - 1)
                val fromIdx = item?.idx ?: -1

                loadHistory(fromIdx)
            }
        })

        // pull to refresh
        swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Local history is wiped before reloading so stale rows do not survive a refresh;
                // the list is rebuilt when the first page answers.
                DatabaseManager.history.delete(realmObject)
                loadHistory()
            }
        })

        // get purchase histories
        loadHistory()
    }

    private fun loadHistory(fromIdx: Int = -1) {
        ApiHolder.client.prefs.getHistory(
            fromIdx,
            listener = object : SuccessListener<HistoryResponse> {
                override fun onResponse(res: ResponseObject<HistoryResponse>) {
                    if (res.success) {
                        // A response without success writes nothing but still reaches the
                        // first-page redraw below.
                        DatabaseManager.history.update(realmObject, res.response.data)
                    }
                    if (fromIdx == -1) {
                        showHistory()
                    }
                }
            },
            errorListener = object : ErrorListener {
                override fun onErrorResponse(error: ResponseObject<*>) {
                    // On a network error the first page still shows whatever history is stored,
                    // which also ends the refresh spinner.
                    if (fromIdx == -1) {
                        showHistory()
                    }
                }
            }
        )
    }

    // shows the stored purchase history and ends the refresh indicator
    private fun showHistory() {
        val history = DatabaseManager.history.get(realmObject)

        adapter = HistoryAdapter(this, history, true)
        list.adapter = adapter
        // showHistory is the only place the spinner is cleared, so a refresh ends once the first
        // page answers, whether it succeeds or fails.
        swipeRefresh.isRefreshing = false
    }
}
