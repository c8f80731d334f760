// Stand-in for Kotlin Android Extensions (gone since Kotlin 1.8): the synthetic properties of
// layout mixin_message_received on a View that MessageAdapter (on rows of mixin_message_received and mixin_message_sent) uses.
package kotlinx.android.synthetic.main.mixin_message_received.view

import android.view.View
import android.widget.TextView
import me.sendlike.app.R
import me.sendlike.app.widgets.ProfileImageCircularView

/**
 * An id missing from the row throws here, where Kotlin Android Extensions gives null.
 */
val View.joined: TextView get() = findViewById(R.id.joined)
val View.dateDivider: TextView get() = findViewById(R.id.dateDivider)
val View.messageData: TextView get() = findViewById(R.id.messageData)
val View.unread: TextView get() = findViewById(R.id.unread)
val View.status: TextView get() = findViewById(R.id.status)
val View.date: TextView get() = findViewById(R.id.date)
val View.profile: ProfileImageCircularView get() = findViewById(R.id.profile)
val View.name: TextView get() = findViewById(R.id.name)
