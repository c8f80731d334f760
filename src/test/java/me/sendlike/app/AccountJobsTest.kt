/*
 * Drives each account flow through real screens and checks three places: the screen started next,
 * what AccountPreferences and Settings hold, and the accounts and tokens the server holds.
 * Accounts are created with signUp over HTTP, sign-in goes through the sign-in screen, and dialogs
 * and toasts are awaited through Robolectric shadows while the main looper runs. Each test uses
 * its own email, so accounts that earlier tests left on the shared server do not collide.
 * localData is the common check that a sign-out, a deletion or a revoked token left nothing of the
 * account behind.
 */
package me.sendlike.app

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.EditText
import com.facebook.login.LoginManager
import io.realm.Realm
import me.sendlike.app.activities.ChangePasswordActivity
import me.sendlike.app.activities.DeepLinkActivity
import me.sendlike.app.activities.MainActivity
import me.sendlike.app.activities.ProfileSettingActivity
import me.sendlike.app.activities.SignInActivity
import me.sendlike.app.activities.SplashActivity
import me.sendlike.app.activities.StartActivity
import me.sendlike.app.managers.DatabaseManager
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.preferences.Settings
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 1-9: launch, sign in, Facebook, forgot and change password, sign out, delete, invalid token, deep link. */
class AccountJobsTest : AppTest() {
    /**
     * Resolves string resources, so the expected dialog and error texts follow the app's own
     * strings.
     */
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    private fun type(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    /**
     * setup() runs create, start and resume, so work the screen does on resume begins at once.
     */
    private fun launch(cls: Class<out Activity>, intent: Intent? = null) = Robolectric.buildActivity(cls, intent).setup().get()

    /** The screen [from] starts next, left unopened (an opened splash would go on running). */
    private fun started(from: Activity): String {
        var intent: Intent? = null
        waitUntil("a screen after ${from.javaClass.simpleName}") { intent = shadowOf(from).nextStartedActivity; intent != null }
        // Unlike next, only the simple class name is returned and the screen is never built.
        return intent!!.component!!.shortClassName.substringAfterLast('.')
    }

    /** A socket still connecting would connect during the next test's start, and post on the EventBus then. */
    /** Waits for the dialog with [id]'s message; [ok] presses its positive button. */
    private fun dialog(id: Int, ok: Boolean = false) {
        // Only the latest dialog counts, and only while it shows with exactly the resource's
        // message.
        waitUntil("dialog '${text(id)}'") { ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && shadowOf(it).message == text(id) } == true }
        if (ok) ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the dismissal and whatever the button starts run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Local data a signed-in run leaves: a setting, and the subscription stored on resume. */
    private fun localData(uid: String) = Settings.get(Settings.Booleans.GUIDE_LIKE) || DatabaseManager.subscription.get(Realm.getDefaultInstance(), uid) != null

    @Test
    fun launch() {
        // With no account stored, the splash leads to the start screen.
        assertEquals(StartActivity::class.java, next(launch(SplashActivity::class.java)).javaClass)

        val me = signUp("launch@account.test")
        signIn("launch@account.test")
        // With the stored name cleared, the next assert shows that the splash launch loaded the
        // account from the server again.
        AccountPreferences.setName(null)
        assertEquals(MainActivity::class.java, next(launch(SplashActivity::class.java)).javaClass)
        assertEquals("Ada", AccountPreferences.getName())
        assertEquals(me.getString("uid"), AccountPreferences.getUid())

        // With location denied, the splash has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val splash = launch(SplashActivity::class.java)
        val asked = shadowOf(splash).lastRequestedPermission
        // Answering the request with a denial finishes the splash.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(splash.isFinishing)
        val cancelled = launch(SplashActivity::class.java)
        cancelled.onRequestPermissionsResult(asked.requestCode, arrayOf(), intArrayOf()) // the request cancelled: no answer
        assertTrue(cancelled.isFinishing)
    }

    @Test
    fun signInWithEmail() {
        val me = signUp("signin@account.test")
        val screen = launch(SignInActivity::class.java)
        type(screen, R.id.email, "signin@account.test")
        // A blank password keeps done disabled, so whitespace counts as empty.
        type(screen, R.id.password, "  ")
        assertFalse(screen.findViewById<View>(R.id.done).isEnabled)
        type(screen, R.id.password, "wrong-password")
        // A wrong password keeps the screen open and shows the invalid dialog.
        click(screen, R.id.done)
        dialog(R.string.email_or_password_invalid)

        // signIn returns the next screen; its class shows the sign-in reached MainActivity.
        assertEquals(MainActivity::class.java, signIn("signin@account.test").javaClass)
        // The token stored on the phone must be one the server maps to this account.
        assertEquals(me.getString("uid"), server.uidOf(AccountPreferences.getToken()))
        assertEquals("signin@account.test", AccountPreferences.getEmail())
    }

    @Test
    fun facebookSignIn() {
        // The account is created with a Facebook social token, which a later Facebook sign-in must
        // match.
        val me = signUp("fb@account.test", "", "Fb", JSONObject().put("social", "facebook").put("token", "fb-token"))
        // With the identity cleared, tapping the button starts nothing and stores no account.
        LoginManager.setIdentity(null, null, null)
        val start = launch(StartActivity::class.java)
        click(start, R.id.facebookSignUp)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(start).nextStartedActivity)
        assertFalse(AccountPreferences.hasEnabledAccounts())
        // An identity the server does not know: the sign-in fails, the screen stays.
        LoginManager.setIdentity("other-token", "fb@account.test", "Fb")
        // Reset so that the wait below can match only a toast from this tap.
        ShadowToast.reset()
        click(start, R.id.facebookSignUp)
        waitUntil("the failure toast") { ShadowToast.getTextOfLatestToast() == text(R.string.error_facebook_connection) }
        assertNull(shadowOf(start).nextStartedActivity)
        assertFalse(AccountPreferences.hasEnabledAccounts())

        // The identity matching the signed-up token completes the sign-in from the start screen.
        LoginManager.setIdentity("fb-token", "fb@account.test", "Fb")
        click(start, R.id.facebookSignUp)
        assertEquals(MainActivity::class.java, next(start).javaClass)
        assertEquals(me.getString("uid"), server.uidOf(AccountPreferences.getToken()))

        // With the local account cleared, the sign-in screen's own Facebook button is checked as
        // well.
        AccountPreferences.clear()
        val screen = launch(SignInActivity::class.java)
        click(screen, R.id.facebookSignIn)
        assertEquals(MainActivity::class.java, next(screen).javaClass)
        assertEquals(me.getString("uid"), server.uidOf(AccountPreferences.getToken()))
    }

    @Test
    fun forgotPassword() {
        signUp("forgot@account.test")
        val signIn = launch(SignInActivity::class.java)
        click(signIn, R.id.forgetPassword)
        val screen = next(signIn)
        // An address that does not parse disables done and shows the format error on its layout.
        type(screen, R.id.email, "not an address")
        assertFalse(screen.findViewById<View>(R.id.done).isEnabled)
        assertEquals(text(R.string.email_format_is_not_valid), screen.findViewById<TextInputLayout>(R.id.emailLayout).error)
        type(screen, R.id.email, "forgot@account.test")
        click(screen, R.id.done)
        // Confirming the sent dialog closes the screen.
        dialog(R.string.reset_password_mail_sent, ok = true)
        assertTrue(screen.isFinishing)

        // The sign-in screen is still open, so it can start the forgot screen again.
        click(signIn, R.id.forgetPassword)
        val again = next(signIn)
        type(again, R.id.email, "nobody@account.test")
        click(again, R.id.done)
        // An unknown email gets the not-found dialog instead.
        dialog(R.string.email_not_found)
    }

    @Test
    fun changePassword() {
        val me = signUp("change@account.test")
        signIn("change@account.test")
        val settings = launch(ProfileSettingActivity::class.java)
        click(settings, R.id.changePasswordLayout)
        val screen = next(settings)
        assertEquals(ChangePasswordActivity::class.java, screen.javaClass)
        // On this screen, password takes the current password and passwordConfirm the new one.
        fun change(old: String, new: String) {
            type(screen, R.id.password, old)
            type(screen, R.id.passwordConfirm, new)
            click(screen, R.id.done)
        }
        // A too-short entry keeps done disabled before any request is made.
        type(screen, R.id.password, "short")
        assertFalse(screen.findViewById<View>(R.id.done).isEnabled)
        change("wrong-password", "new-password")
        dialog(R.string.incorrect_password)
        // The same old and new password is answered with its own dialog.
        change("password1", "password1")
        dialog(R.string.same_password_invalid)
        change("password1", "new-password")
        dialog(R.string.change_password_complete, ok = true)
        assertTrue(screen.isFinishing)
        // The server's stored account shows the change was saved there.
        assertEquals("new-password", server.accounts[me.getString("uid")]!!.password)
    }

    @Test
    fun signOut() {
        val uid = signUp("signout@account.test").getString("uid")
        signIn("signout@account.test")
        val token = AccountPreferences.getToken()
        // A setting that is set gives localData something to find if sign-out left it behind.
        Settings.set(Settings.Booleans.GUIDE_LIKE, true)
        val settings = launch(ProfileSettingActivity::class.java)
        click(settings, R.id.signOutLayout)
        dialog(R.string.really_sign_out, ok = true)
        // Sign-out returns to the splash, which then goes on to the start screen.
        val splash = next(settings)
        assertEquals(SplashActivity::class.java, splash.javaClass)
        assertFalse(AccountPreferences.hasEnabledAccounts())
        assertFalse(localData(uid))
        // The old token must no longer map to any account on the server.
        assertNull(server.uidOf(token))
        assertEquals(StartActivity::class.java, next(splash).javaClass)
    }

    @Test
    fun deleteAccount() {
        val uid = signUp("delete@account.test").getString("uid")
        signIn("delete@account.test")
        Settings.set(Settings.Booleans.GUIDE_LIKE, true)
        val settings = launch(ProfileSettingActivity::class.java)
        click(settings, R.id.leaveLayout)
        dialog(R.string.really_leave, ok = true)
        // Only the started class is checked here, then the phone's and the server's state.
        assertEquals("SplashActivity", started(settings))
        assertFalse(AccountPreferences.hasEnabledAccounts())
        assertFalse(localData(uid))
        assertNull(server.accounts[uid])

        // A blocked account (code 491 at launch) gets the home block screen, which offers the same.
        val blocked = signUp("blocked@account.test").getString("uid")
        signIn("blocked@account.test")
        // The block is made on the server after sign-in, so only the next launch learns of it.
        server.block(blocked)
        val main = next(launch(SplashActivity::class.java))
        assertTrue(AccountPreferences.getBlocked())
        // The home tab picks its fragment once the account loads, so the test waits for the block
        // screen's leave button.
        waitUntil("the home block screen") { main.findViewById<View>(R.id.leave) != null }
        click(main, R.id.leave)
        dialog(R.string.really_leave, ok = true)
        assertEquals("SplashActivity", started(main))
        assertFalse(localData(blocked))
        assertNull(server.accounts[blocked])
    }

    @Test
    fun invalidTokenSignsOut() {
        val uid = signUp("revoked@account.test").getString("uid")
        signIn("revoked@account.test")
        // Signing out over HTTP, as another client would, revokes the stored token without the app
        // knowing.
        call("POST", "account/signout", token = AccountPreferences.getToken())
        Settings.set(Settings.Booleans.GUIDE_LIKE, true)
        // The next launch finds the token refused, clears everything and goes back to the splash.
        assertEquals("SplashActivity", started(launch(SplashActivity::class.java)))
        assertFalse(AccountPreferences.hasEnabledAccounts())
        assertFalse(localData(uid))
    }

    @Test
    fun deepLink() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("sendlike://open"))
        // Signed out, the same link leads to the start screen; signed in, it leads to
        // MainActivity.
        assertEquals(StartActivity::class.java, next(launch(DeepLinkActivity::class.java, link)).javaClass)
        signUp("link@account.test")
        signIn("link@account.test")
        assertEquals(MainActivity::class.java, next(launch(DeepLinkActivity::class.java, link)).javaClass)
    }

    /** Signing in as another account wipes the first one's local data; signing in again as the same keeps it. */
    @Test
    fun anotherAccountWipesLocalData() {
        val a = signUp("first@account.test").getString("uid")
        signUp("second@account.test")
        signIn("first@account.test")
        // Signing in again as the same account keeps both the setting and the stored subscription.
        Settings.set(Settings.Booleans.GUIDE_LIKE, true)
        signIn("first@account.test")
        assertTrue(Settings.get(Settings.Booleans.GUIDE_LIKE))
        assertNotNull(DatabaseManager.subscription.get(Realm.getDefaultInstance(), a))
        // Switching to the second account must clear the first one's setting and subscription.
        signIn("second@account.test")
        assertFalse(localData(a))
    }
}
