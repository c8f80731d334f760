// Stand-in for Kotlin Android Extensions (gone since Kotlin 1.8): the synthetic properties of
// layout activity_store that StoreActivity uses.
package kotlinx.android.synthetic.main.activity_store

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView
import me.sendlike.app.R

/**
 * Looked up on each access; Kotlin Android Extensions caches views per activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.toolbarTitle: TextView get() = findViewById(R.id.toolbarTitle)
val Activity.refundPolicy: TextView get() = findViewById(R.id.refundPolicy)
val Activity.list: RecyclerView get() = findViewById(R.id.list)
val Activity.betaDescription: TextView get() = findViewById(R.id.betaDescription)
val Activity.clover: TextView get() = findViewById(R.id.clover)
