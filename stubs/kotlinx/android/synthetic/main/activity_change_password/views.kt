// Stand-in for Kotlin Android Extensions (gone since Kotlin 1.8): the synthetic properties of
// layout activity_change_password that ChangePasswordActivity uses.
package kotlinx.android.synthetic.main.activity_change_password

import android.app.Activity
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import me.sendlike.app.R

/**
 * Calls findViewById on every access, unlike Kotlin Android Extensions, which caches views per
 * activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.toolbarTitle: TextView get() = findViewById(R.id.toolbarTitle)
val Activity.password: EditText get() = findViewById(R.id.password)
val Activity.passwordConfirm: EditText get() = findViewById(R.id.passwordConfirm)
val Activity.passwordLayout: TextInputLayout get() = findViewById(R.id.passwordLayout)
val Activity.passwordConfirmLayout: TextInputLayout get() = findViewById(R.id.passwordConfirmLayout)
val Activity.forgetPassword: TextView get() = findViewById(R.id.forgetPassword)
val Activity.done: Button get() = findViewById(R.id.done)
