/*
 * Posts Runnables to ApplicationLoader's shared handler, at once or after a fixed 500, 1000 or
 * 2000 ms delay, and can remove them again. Even a zero delay queues the task rather than running
 * it inline.
 */
package me.sendlike.app.utils

import me.sendlike.app.ApplicationLoader

object UiThreadUtils {
    
    private fun postDelayedOnUIThread(runnable: Runnable, delay: Long) {
        runOnUIThread(runnable, delay)
    }

    /**
     * Removes only pending posts of this same Runnable instance; one already run is not affected.
     */
    fun cancelRunOnUIThread(runnable: Runnable) {
        ApplicationLoader.sApplicationHandler.removeCallbacks(runnable)
    }

    fun runOnUIThread(runnable: Runnable, delay: Long = 0) {
        ApplicationLoader.sApplicationHandler.postDelayed(runnable, delay)
    }

    fun runOnUIThreadWithDelay(runnable: Runnable) {
        postDelayedOnUIThread(runnable, 1000)
    }

    fun runOnUIThreadWithLongDelay(runnable: Runnable) {
        postDelayedOnUIThread(runnable, 2000)
    }

    fun runOnUIThreadWithShortDelay(runnable: Runnable) {
        postDelayedOnUIThread(runnable, 500)
    }
}
