/*
 * Converts between dp, sp and pixels using the context's display metrics and reads the default
 * display's size in pixels. The dp conversions scale by densityDpi over 160 and the sp conversions
 * by scaledDensity; the Int results are truncated toward zero, not rounded.
 */
package me.sendlike.app.utils

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object DisplayUtils {
    
    /**
     * application dp to pixel
     */
    fun dpToPx(context: Context?, dp: Float): Int {
        // A null context gives a scale of 0, so the result is 0 px. Example: 1.5 dp at 240 dpi
        // scales by 1.5 to 2.25 and truncates to 2.
        val densityDpi = context?.resources?.displayMetrics?.densityDpi?.toFloat() ?: 0f
        val scale = densityDpi / 160f
        return (dp * scale).toInt()
    }

    fun getScreenHeight(c: Context): Int {
        val windowManager = c.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        return point.y
    }

    fun getScreenWidth(c: Context): Int {
        val windowManager = c.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        return point.x
    }

    /**
     * application pixel to dp
     */
    fun pxToDp(context: Context, px: Float): Int {
        val scale = context.resources.displayMetrics.densityDpi / 160f
        return (px / scale).toInt()
    }

    fun pxToSp(context: Context, px: Float): Int {
        val scale = context.resources.displayMetrics.scaledDensity
        return (px / scale).toInt()
    }

    /**
     * application sp to pixel
     */
    fun spToPx(context: Context, sp: Float): Float {
        val scale = context.resources.displayMetrics.scaledDensity
        return sp * scale
    }
}
