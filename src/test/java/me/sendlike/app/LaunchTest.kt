package me.sendlike.app

import me.sendlike.app.activities.MainActivity
import me.sendlike.app.activities.SplashActivity
import me.sendlike.app.activities.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class LaunchTest : AppTest() {
    @Test
    fun withNoAccountTheStartScreenOpens() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(StartActivity::class.java, next(splash).javaClass)
    }

    @Test
    fun signInOpensMain() {
        signUp("launch@example.com")
        assertEquals(MainActivity::class.java, signIn("launch@example.com").javaClass)
    }
}
