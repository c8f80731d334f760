package me.sendlike.app.utils

import android.content.Context
import android.util.DisplayMetrics

object DensityUtils {

    private fun getDensity(context: Context): Float {
        // Horizontal xdpi over 160; e.g. xdpi 320 gives 2.0, so 10 dp becomes 20 px.
        val density = context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT
        return density
    }

    fun dpToPx(context: Context, dp: Int): Int {
        return Math.round(dp * getDensity(context))
    }

    fun pxToDp(context: Context, px: Int): Int {
        return Math.round(px / getDensity(context))
    }
}
