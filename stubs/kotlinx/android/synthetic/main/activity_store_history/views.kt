// Stand-in for Kotlin Android Extensions (gone since Kotlin 1.8): the synthetic properties of
// layout activity_store_history that StoreHistoryActivity uses.
package kotlinx.android.synthetic.main.activity_store_history

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView
import me.sendlike.app.R

/**
 * Looked up each access; Kotlin Android Extensions caches views per activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.toolbarTitle: TextView get() = findViewById(R.id.toolbarTitle)
val Activity.list: RecyclerView get() = findViewById(R.id.list)
val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
