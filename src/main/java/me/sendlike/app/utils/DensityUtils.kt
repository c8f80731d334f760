package me.sendlike.app.utils

import android.content.Context

object DensityUtils {

    private fun getDensity(context: Context): Float {
        // The logical density (densityDpi over 160); e.g. 320 dpi gives 2.0, so 10 dp becomes 20 px.
        return context.resources.displayMetrics.density
    }

    fun dpToPx(context: Context, dp: Int): Int {
        return Math.round(dp * getDensity(context))
    }

    fun pxToDp(context: Context, px: Int): Int {
        return Math.round(px / getDensity(context))
    }
}
