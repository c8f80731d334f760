/*
 * Launches SplashActivity under Robolectric and follows at most ten screen changes, stopping early
 * when next throws IllegalStateException. It then prints the last activity's class name and each
 * of its texts.
 */
package me.sendlike.app

import me.sendlike.app.activities.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric

/** The start command (README): launches the launcher activity and prints the screen it reached. */
class StartApp : AppTest() {
    @Test
    fun start() {
        var screen: android.app.Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        for (i in 1..10) screen = try { next(screen, 5000) } catch (e: IllegalStateException) { break }
        println("Screen reached: ${screen.javaClass.simpleName}")
        texts(screen).forEach { println("  $it") }
    }
}
