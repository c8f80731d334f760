// Stand-in for Kotlin Android Extensions (gone since Kotlin 1.8): the synthetic properties of
// layout activity_matching_complete_complete that MatchingCompleteActivity uses.
package kotlinx.android.synthetic.main.activity_matching_complete_complete

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import me.sendlike.app.R
import me.sendlike.app.widgets.ProfileImageCircularView

/**
 * Calls findViewById on every access, where Kotlin Android Extensions caches views per activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.matchingAnimation: ImageView get() = findViewById(R.id.matchingAnimation)
val Activity.yourProfile: ProfileImageCircularView get() = findViewById(R.id.yourProfile)
val Activity.targetProfile: ProfileImageCircularView get() = findViewById(R.id.targetProfile)
val Activity.matchingDescription: TextView get() = findViewById(R.id.matchingDescription)
val Activity.done: Button get() = findViewById(R.id.done)
