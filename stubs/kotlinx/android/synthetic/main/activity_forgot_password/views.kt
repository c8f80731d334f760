// Stand-in for Kotlin Android Extensions (gone since Kotlin 1.8): the synthetic properties of
// layout activity_forgot_password that ForgotPasswordActivity uses.
package kotlinx.android.synthetic.main.activity_forgot_password

import android.app.Activity
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import me.sendlike.app.R

/**
 * Looked up on each access; Kotlin Android Extensions caches views per activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.toolbarTitle: TextView get() = findViewById(R.id.toolbarTitle)
val Activity.email: EditText get() = findViewById(R.id.email)
val Activity.emailLayout: TextInputLayout get() = findViewById(R.id.emailLayout)
val Activity.done: Button get() = findViewById(R.id.done)
