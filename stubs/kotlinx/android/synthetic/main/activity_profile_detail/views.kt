// Stand-in for Kotlin Android Extensions (gone since Kotlin 1.8): the synthetic properties of
// layout activity_profile_detail that ProfileDetailActivity uses.
package kotlinx.android.synthetic.main.activity_profile_detail

import android.app.Activity
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import me.sendlike.app.R

/**
 * Looked up on each access, where Kotlin Android Extensions caches per activity; a missing id
 * throws here, not null.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.toolbarTitle: TextView get() = findViewById(R.id.toolbarTitle)
val Activity.edit: Button get() = findViewById(R.id.edit)
val Activity.userImages: ViewPager get() = findViewById(R.id.userImages)
val Activity.pagerIndicator: TextView get() = findViewById(R.id.pagerIndicator)
val Activity.profileLayout: LinearLayout get() = findViewById(R.id.profileLayout)
val Activity.name: TextView get() = findViewById(R.id.name)
val Activity.job: TextView get() = findViewById(R.id.job)
val Activity.edu: TextView get() = findViewById(R.id.edu)
val Activity.religion: TextView get() = findViewById(R.id.religion)
val Activity.smoke: TextView get() = findViewById(R.id.smoke)
val Activity.drink: TextView get() = findViewById(R.id.drink)
val Activity.body: TextView get() = findViewById(R.id.body)
val Activity.detail: TextView get() = findViewById(R.id.detail)
val Activity.introduce: TextView get() = findViewById(R.id.introduce)
