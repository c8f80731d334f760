/*
 * Checks that SocialType.fromString maps "Facebook" to FACEBOOK, that FACEBOOK prints as
 * "facebook", and that an unknown name or null gives NONE.
 */
package me.sendlike.app.types

import org.junit.Assert.assertEquals
import org.junit.Test

class SocialTypeTest {
    @Test
    fun fromStringIgnoresCaseAndFallsBackToNone() {
        assertEquals(SocialType.FACEBOOK, SocialType.fromString("Facebook"))
        assertEquals("facebook", SocialType.FACEBOOK.toString())
        assertEquals(SocialType.NONE, SocialType.fromString("myspace"))
        assertEquals(SocialType.NONE, SocialType.fromString(null))
    }
}
