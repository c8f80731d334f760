/*
 * Drives the profile screens end to end against the test server the tests share. Accounts are made
 * and signed in through inherited helpers, photos are uploaded over raw HTTP, and each test walks
 * the app's activities with Robolectric, checking both the views and the account stored on the
 * server. signedInWithPhotos is the common setup: it leaves the main screen on its setting tab
 * with two uploaded photos. For a photo slot, pick must come before crop, because pick takes the
 * picker or camera request, and crop takes the crop request the form starts only after that first
 * result is handed back.
 */
package me.sendlike.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import me.sendlike.app.activities.ChangePasswordActivity
import me.sendlike.app.activities.ProfileDetailActivity
import me.sendlike.app.activities.ProfileSettingActivity
import me.sendlike.app.activities.UserInfoActivity
import me.sendlike.app.consts.Extras
import me.sendlike.app.consts.Preference
import me.sendlike.app.fragments.SettingFragment
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.utils.ProfileInfoFormatter
import me.sendlike.app.widgets.ProfileImageCircularView
import me.sendlike.app.widgets.ProfileImageView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO

class ProfileJobsTest : AppTest() {
    /** As in a new process, no earlier test's main screen holds the setting tab. */
    /** A real PNG, [w] x [h]. */
    private fun png(w: Int = 60, h: Int = 40) =
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /** [v] laid out at 90x90, as in a screen. */
    private fun <V : View> laidOut(v: V) = v.apply {
        // Measures with EXACTLY 90 both ways and lays out from 0,0 to 90,90, so a view built
        // outside any window still gets a real size; the bitmap widths asserted later depend on
        // this 90x90 box.
        val size = View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY)
        measure(size, size)
        layout(0, 0, 90, 90)
    }

    /** Uploads an image as another client would (POST media/files, multipart); gives its tag. */
    private fun upload(token: String, bytes: ByteArray): String {
        // The token goes in an Authentication header and the media type in the query string.
        val c = URL("${server.apiUrl}/media/files?type=MEDIA").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authentication", token)
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx")
        c.outputStream.use {
            // Builds the multipart body by hand with the boundary xx declared above: one part
            // named file with a filename, a blank line, the raw PNG bytes, then the closing
            // boundary with its trailing dashes.
            it.write("--xx\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n\r\n".toByteArray() + bytes + "\r\n--xx--\r\n".toByteArray())
        }
        // Reading the input stream sends the request. The tag is taken from the first entry of
        // data.success in the JSON reply; any other reply shape throws a JSONException, which
        // fails the test.
        return JSONObject(c.inputStream.use { String(it.readBytes()) }).getJSONObject("data").getJSONArray("success").getJSONObject(0).getString("tag")
    }

    /** An account with two photos and some profile fields, signed in; gives the setting tab's screen. */
    private fun signedInWithPhotos(email: String): Pair<Activity, List<String>> {
        // Religion 2 and the country code with number are what the detail and setting screens
        // later show, as the second religion label and as one contact line.
        val token = signUp(email, more = JSONObject().put("job", "Pilot").put("edu", "MIT").put("bio", "Hi there").put("religion", 2)
            .put("country", "+82").put("contact", "1012345678")).getString("token")
        // Uploads run in this order, 60x40 then 30x30, so the first returned tag is the wide photo
        // that the first pager page shows.
        val tags = listOf(upload(token, png()), upload(token, png(30, 30)))
        // Both tags are set in one profile request, made with the token before the app itself
        // signs in.
        call("POST", "account/profile", JSONObject().put("tags", tags.joinToString(Preference.DELIMITERS)), token)
        val main = signIn(email)
        main.findViewById<View>(R.id.tabSetting).performClick()
        // The tab's views appear after the click, so the wait keeps callers from looking up views
        // that are not there yet.
        waitUntil("setting tab") { main.findViewById<View?>(R.id.profileDetail) != null }
        return main to tags
    }

    /** Taps [slot] of [form], picks option [index] and gives the screen (picker or camera) it starts. */
    private fun pick(form: Activity, slot: View, index: Int): Intent {
        // Tapping a slot opens a list dialog. In these tests option 0 is the gallery, 1 the
        // camera, and 2 empties the slot, as the rotation test shows by the cleared tag.
        slot.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // An item click needs a row view, so the adapter's view for that index is built and
        // passed, with the index as both position and id.
        dialog.listView.performItemClick(dialog.listView.adapter.getView(index, null, dialog.listView), index, index.toLong())
        // Taking the request removes it from the shadow's queue, so a later call sees the next
        // one.
        return shadowOf(form).nextStartedActivityForResult.intent
    }

    /** Runs the crop [form] asked for and hands its result back. */
    private fun crop(form: Activity) {
        val crop = shadowOf(form).nextStartedActivityForResult
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode)
        // UCropActivity is only created, never started or resumed. Whatever result code and intent
        // it holds at that point go back to the form through receiveResult.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).create().get()
        shadowOf(form).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
    }

    @Test
    fun profileSettingsShowTheProfileAndLeadOn() { // job 24
        val (main, _) = signedInWithPhotos("ps@example.com")
        main.findViewById<View>(R.id.setting).performClick()
        val screen = next(main)
        assertEquals(ProfileSettingActivity::class.java, screen.javaClass)
        // The profile loads after the screen opens, so the email is waited for before the other
        // fields are read.
        waitUntil("profile") { screen.findViewById<TextView>(R.id.email).text == "ps@example.com" }
        assertEquals("Pilot", screen.findViewById<TextView>(R.id.job).text)
        // The contact line joins the country code and the number with one space.
        assertEquals("+82 1012345678", screen.findViewById<TextView>(R.id.contact).text.toString())
        screen.findViewById<View>(R.id.changePasswordLayout).performClick()
        // Only the target class of the started intent is checked; the password screen itself is
        // never built.
        assertEquals(ChangePasswordActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        screen.findViewById<View>(R.id.signOutLayout).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun editProfileUploadsAPhotoAndSaves() { // job 25
        // States 4 is sent at sign-up and never touched by the form, so it must survive the save
        // below.
        val uid = signUp("edit@example.com", name = "Eve", more = JSONObject().put("states", 4)).getString("uid")
        signIn("edit@example.com")
        // a new process has no provider paths cached; this JVM keeps an earlier test's directories
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<Any, Any>())
        val app = RuntimeEnvironment.getApplication()
        // Grants storage and camera permissions up front for the gallery and camera paths.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // Registering one activity for ACTION_IMAGE_CAPTURE means a package manager query for the
        // capture intent finds an answer.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        // setup() runs create, start and resume; the uid extra names the account whose profile
        // fills the form.
        val form = Robolectric.buildActivity(UserInfoActivity::class.java, Intent().putExtra(Extras.UID, uid)).setup().get()
        val name = form.findViewById<EditText>(R.id.name)
        waitUntil("profile in the form") { name.text.toString() == "Eve" }
        // Done is checked against the photo slots: it is off before the first upload and on after
        // it.
        val done = form.findViewById<Button>(R.id.done)
        assertFalse(done.isEnabled) // no photo yet
        // the first slot, from the gallery: the picker answers with an image in the app's cache
        val slot = form.findViewById<ProfileImageView>(R.id.imageView1)
        // The picked file sits in the app's cache dir, and its file URI is the data of the gallery
        // result.
        val picked = File(form.cacheDir, "picked.png").apply { writeBytes(png()) }
        shadowOf(form).receiveResult(pick(form, slot, 0), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        crop(form)
        // The slot's tag is set once the cropped image is uploaded, and it is the key of the
        // stored file on the test server.
        waitUntil("upload") { slot.tag != null }
        val uploaded = ImageIO.read(server.files[slot.tag]!!.bytes.inputStream())
        assertEquals(40 to 40, uploaded.width to uploaded.height) // the 60x40 pick, cropped square
        assertTrue(done.isEnabled)
        // the second slot, from the camera: it writes the photo where the app asked
        val second = form.findViewById<ProfileImageView>(R.id.imageView2)
        val camera = pick(form, second, 1)
        // The camera result has no data. The photo goes to the EXTRA_OUTPUT URI that the form put
        // into its capture intent, written here as a 30x50 PNG through the content resolver.
        app.contentResolver.openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(png(30, 50)) }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null)
        crop(form)
        waitUntil("second upload") { second.tag != null }
        name.setText("Eva")
        form.findViewById<EditText>(R.id.job).setText("Baker")
        done.performClick()
        // Saving is asynchronous; the form finishes with RESULT_OK only after the server call.
        waitUntil("saved and closed") { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        val account = server.accounts[uid]!!
        // The first slot is saved as the account's profile photo and the second as its additional
        // one.
        assertEquals(slot.tag, account.profile)
        assertEquals(second.tag, account.additional)
        assertEquals("Baker", account.info["job"])
        // The stored value is read as Number because the numeric type may vary after JSON parsing.
        assertEquals(4, (account.info["states"] as Number).toInt()) // the location kept
        // The local copies in AccountPreferences follow too: the profile tag and the new name.
        assertEquals(slot.tag, AccountPreferences.profile)
        assertEquals("Eva", AccountPreferences.name)
        name.setText(" ")
        assertFalse(done.isEnabled) // a name is required
    }

    @Test
    fun aDeletedPhotoStaysDeletedWhenTheFormIsMadeAgain() { // job 25, after a rotation
        val (_, tags) = signedInWithPhotos("rotate@example.com")
        // A controller is kept, not just the activity, so the same form can be recreated below.
        val form = Robolectric.buildActivity(UserInfoActivity::class.java, Intent().putExtra(Extras.UID, AccountPreferences.uid)).setup()
        form.get().findViewById<View>(R.id.imageView2).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it.adapter.getView(2, null, it), 2, 2) }
        // recreate() destroys the form and builds a new one from its saved state. The server
        // account still lists both photos, so the empty slot can only come from that state.
        val again = form.recreate().get()
        assertEquals(listOf(tags[0], null), listOf(R.id.imageView1, R.id.imageView2).map { again.findViewById<ProfileImageView>(it).tag })
    }

    @Test
    fun ownProfileDetailShowsPagerAndFields() { // job 26
        val (main, tags) = signedInWithPhotos("detail@example.com")
        main.findViewById<View>(R.id.profileDetail).performClick()
        val screen = next(main)
        assertEquals(ProfileDetailActivity::class.java, screen.javaClass)
        val indicator = screen.findViewById<TextView>(R.id.pagerIndicator)
        // The indicator reads the current page plus one over the page count, so with two photos it
        // starts at 1 / 2.
        waitUntil("pager") { indicator.text == "1 / 2" }
        assertEquals(tags.size, screen.findViewById<ViewPager>(R.id.userImages).adapter!!.count)
        assertEquals("Ada", screen.findViewById<TextView>(R.id.name).text)
        assertEquals("MIT", screen.findViewById<TextView>(R.id.edu).text)
        // Stored religion 2 shows as entry 1 of religion_list, one below the stored value.
        assertEquals(screen.resources.getStringArray(R.array.religion_list)[1], screen.findViewById<TextView>(R.id.religion).text)
        assertEquals("Hi there", screen.findViewById<TextView>(R.id.introduce).text)
        screen.findViewById<ViewPager>(R.id.userImages).currentItem = 1
        // Idling the main looper lets the queued page change update the indicator.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("2 / 2", indicator.text)
    }

    @Test
    fun imagesLoadFromTheServerAndLockedOnesBlur() { // job 27
        val (main, tags) = signedInWithPhotos("img@example.com")
        // the setting tab's own photo by tag, and a photo by uid (as in the chat list)
        val own = main.findViewById<ProfileImageCircularView>(R.id.profile)
        // A view made in code has no size until laidOut; setting uid makes it load by account id
        // instead of by tag.
        val byUid = laidOut(ProfileImageCircularView(main)).apply { uid = AccountPreferences.uid }
        waitUntil("own photo") { own.drawable is BitmapDrawable && byUid.drawable is BitmapDrawable }
        // a pager page, open and locked
        val pager = main.findViewById<View>(R.id.profileDetail).let { it.performClick(); next(main) }.findViewById<ViewPager>(R.id.userImages)
        // Both pages exist as children only once the adapter has filled the pager.
        waitUntil("pages") { pager.childCount == 2 }
        val open = (pager.getChildAt(0) as ProfileImageView).findViewById<ImageView>(R.id.image)
        waitUntil("page photo") { open.drawable is BitmapDrawable }
        assertEquals(450, (open.drawable as BitmapDrawable).bitmap.width) // 60x40 from the server, fitted to the page
        // the same photo in two 90x90 slots, open and locked: the locked one is blurred at a third of the size
        fun slot(locked: Boolean) = laidOut(ProfileImageView(main)).apply { this.locked = locked; tag = tags[0] }.findViewById<ImageView>(R.id.image)
        val (plain, blurred) = slot(false) to slot(true)
        waitUntil("slot photos") { plain.drawable is BitmapDrawable && blurred.drawable is BitmapDrawable }
        assertEquals(135, (plain.drawable as BitmapDrawable).bitmap.width)
        // Kotlin Int division truncates, so the expected locked width is 135 /
        // PROFILE_LOCK_SAMPLING rounded down.
        assertEquals(135 / Preference.PROFILE_LOCK_SAMPLING, (blurred.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun tagsJoinProfileAndAdditional() {
        // The profile tag comes first, then the additional tags split on commas: a and b,c give a,
        // b, c.
        assertEquals(listOf("a", "b", "c"), Preference.getTags("a", "b,c"))
        // A null profile is skipped, and the empty piece after a trailing comma is dropped.
        assertEquals(listOf("b"), Preference.getTags(null, "b,"))
        // An empty profile and a null additional give an empty list, not a list holding an empty
        // tag.
        assertEquals(emptyList<String>(), Preference.getTags("", null))
    }

    @Test
    fun profileTextFormats() {
        val ctx = RuntimeEnvironment.getApplication()
        // Birth is thirty years and one day back, so the age is a full 30.
        val birth = java.util.Calendar.getInstance().apply { add(java.util.Calendar.YEAR, -30); add(java.util.Calendar.DATE, -1) }.timeInMillis
        // Parts are joined by a middle dot: 170.5 shows as 170 cm, cut down rather than rounded,
        // and 2500 metres as 2.5 km.
        assertEquals("30 years\u00b7170 cm\u00b72.5 km", ProfileInfoFormatter.getString(ctx, birth, 170.5f, 2500))
        // A zero height and a zero distance are left out, along with their dots.
        assertEquals("30 years", ProfileInfoFormatter.getString(ctx, birth, 0f, 0))
        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
        // year minus 4 minus year % 4 is a multiple of four. For example, when year % 4 is 2 the
        // birthday falls six years back today, and the age must already read 6.
        val leapBirthday = java.util.Calendar.getInstance().apply { add(java.util.Calendar.YEAR, -4 - year % 4) }.timeInMillis // today, in a leap year
        assertEquals("${4 + year % 4} years", ProfileInfoFormatter.getString(ctx, leapBirthday, 0f, 0))
        // 24 hours and 30 minutes ago counts as one day, and the unit is not made singular.
        assertEquals("1 days ago", me.sendlike.app.utils.DateUtils.getRelativeTimeSpanString(ctx, java.util.Date(System.currentTimeMillis() - 24 * 3600000L - 1800000L)))
        // 1500 m rounds up to 2 km by default.
        assertEquals("2 km", ProfileInfoFormatter.getDistUnit(ctx, 1500))
        // With false, 3900 m is cut down to 3 km instead of rounded.
        assertEquals("3 km", ProfileInfoFormatter.getDistUnit(ctx, 3900, false))
    }
}
