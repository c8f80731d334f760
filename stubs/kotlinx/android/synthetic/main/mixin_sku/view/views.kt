// Stand-in for Kotlin Android Extensions (gone since Kotlin 1.8): the synthetic properties of
// layout mixin_sku on a View that SkuAdapter uses.
package kotlinx.android.synthetic.main.mixin_sku.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import me.sendlike.app.R

/**
 * A missing id throws here; the extensions give null.
 */
val View.title: TextView get() = findViewById(R.id.title)
val View.price: TextView get() = findViewById(R.id.price)
val View.layout: LinearLayout get() = findViewById(R.id.layout)
