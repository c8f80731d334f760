/*
 * Lets the user edit a profile made of six image slots, text fields for name, school, job, height
 * and bio, and tappable option rows built at runtime from string arrays. onCreate needs a
 * non-empty Extras.UID. It builds the rows and seeds slot tags from AccountPreferences, and
 * loadProfile then fills the form from the server. Tapping a slot opens a dialog, asks for
 * permission, and goes through the file picker or camera, UCrop and uploadProfileImage, with
 * profileImageIndex carrying the slot across these steps. The Done button is enabled only while
 * isFormValid holds, and saveProfile posts the slot tags before the other fields.
 */
package me.sendlike.app.activities

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.yalantis.ucrop.UCrop
import me.sendlike.app.R
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.accounts.ProfileResponse
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.apis.responses.media.FilesResponse
import me.sendlike.app.callbacks.SuccessErrorCallback
import me.sendlike.app.consts.Extras
import me.sendlike.app.consts.Preference
import me.sendlike.app.consts.Request
import me.sendlike.app.types.GenderType
import me.sendlike.app.utils.AlertUtils
import me.sendlike.app.utils.CameraFileHolder
import me.sendlike.app.utils.DateUtils
import me.sendlike.app.utils.FileUtils
import me.sendlike.app.utils.ResponseHandler
import me.sendlike.app.utils.TempFiles
import me.sendlike.app.widgets.ProfileImageView
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.managers.DatabaseManager
import java.io.File
import java.util.ArrayList
import java.util.UUID
import kotlin.math.pow

/**
 * Acts as its own TextWatcher. The five text fields registered in onCreate all call onTextChanged,
 * which re-checks the Done button on every edit, while the other two callbacks do nothing.
 */
class UserInfoActivity : BaseActivity(), TextWatcher {


    companion object {

        /**
         * Passes uid as the Extras.UID extra. onCreate finishes at once when that extra is missing
         * or empty, so callers must supply a non-empty uid.
         */
        fun start(activity: Activity, uid: String, requestCode: Int) {
            val intent = Intent(activity, UserInfoActivity::class.java)
            intent.putExtra(Extras.UID, uid)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Launches through the fragment's host activity, so the result is delivered to that
         * activity's onActivityResult, not to the fragment's.
         */
        fun start(fragment: Fragment, uid: String, requestCode: Int) {
            val intent = Intent(fragment.activity, UserInfoActivity::class.java)
            intent.putExtra(Extras.UID, uid)
            fragment.activity?.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Read from the Extras.UID extra in onCreate. An empty value closes the screen, and a
     * non-empty one relabels the Done button as save.
     */
    private var profileUid: String? = null
    /**
     * Index into images of the slot the image dialog was opened for. onActivityResult uses it to
     * pick the ProfileImageView that receives the cropped image, and it ignores every result while
     * this is null.
     */
    private var profileImageIndex by state<Int?>(null)
    /**
     * Tag of each slot, in slot order, rebuilt after an upload or a delete. onCreate copies it
     * back onto the slots only when savedInstanceState is present.
     */
    private var tags by state<List<String>>(arrayListOf())

    /**
     * Set by loadProfile, or 0 when the profile has none, and sent as is by saveProfile.
     */
    private var birthday: Long = 0
    /**
     * Zero-based value from the loaded profile, or 0 when missing. The gender row shows it as sex
     * + 1, and saveProfile sends it back as a GenderType.
     */
    private var sex: Int = 0
    /**
     * The six image slots in layout order, set in onCreate. A slot's list index is what
     * showImageOptions stores in profileImageIndex.
     */
    private var images: ArrayList<ProfileImageView>? = null

    /**
     * Reads the row's choice back as a number. With bitmask false it returns the 1-based column of the
     * first selected option. With bitmask true it ORs bit j for every selected column j, so columns 0
     * and 2 give 1 or 4 = 5. Returns defaultValue when nothing is selected.
     */
    private fun LinearLayout.getSelectedBits(bitmask: Boolean, defaultValue: Int): Int {
        var bits = 0
        var hasBits = false
        // Rows are walked in child order and j restarts at 0 in each row, so cells are numbered by
        // their position inside their own row. A row made by one addOptionRow call numbers them as
        // in its string array.
        for (i in 0 until childCount) {
            (getChildAt(i) as? LinearLayout)?.apply {
                for (j in 0 until childCount) {
                    val view = (getChildAt(j) as? TextView) ?: continue
                    if (!view.isSelected) continue
                    if (!bitmask) return j + 1
                    // Bit for column j, equal to 1 shl j, so column 3 gives 8.
                    val bit = 2.0.pow(j).toInt()
                    bits = (bits or bit)
                    hasBits = true
                }
            }
        }
        return if (hasBits) bits else defaultValue
    }

    /**
     * Does the reverse of getSelectedBits and overwrites every cell's state. With bitmask, cell j
     * is selected when bit j of value is set, so 5 selects columns 0 and 2. Otherwise only the
     * cell at 1-based position value is selected, so 2 selects column 1, and 0 or -1 selects none.
     */
    private fun LinearLayout.setSelectedOptions(value: Int, bitmask: Boolean = false) {
        for (i in 0 until childCount) {
            (getChildAt(i) as? LinearLayout)?.apply {
                for (j in 0 until childCount) {
                    val view = (getChildAt(j) as? TextView) ?: continue
                    view.isSelected = if (bitmask) {
                        val bit = 2.0.pow(j).toInt()
                        // Infix and binds tighter than ==, so this reads (bit and value) == bit.
                        bit and value == bit
                    } else {
                        j + 1 == value
                    }
                }
            }
        }
    }

    /**
     * Appends one horizontal row to this layout, with one unselected TextView per string in
     * optionsRes. With editable false the cells get no click listener, so only setSelectedOptions
     * can change them.
     */
    private fun LinearLayout.addOptionRow(
            optionsRes: Int,
            singleChoice: Boolean = true,
            max: Int = 0,
            editable: Boolean = true,
            background: Int = R.drawable.background_user_info_button) {
        // The first apply creates the row and attaches it to this layout. The second apply runs on
        // that same row, which is why the cells added inside it land in the row and not in the
        // outer layout.
        LinearLayout(this@UserInfoActivity).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            orientation = LinearLayout.HORIZONTAL
            this@addOptionRow.addView(this)
        }.apply {
            resources.getStringArray(optionsRes).forEach {
                TextView(this@UserInfoActivity).apply {
                    setBackgroundResource(background)
                    setTextColor(resources.getColor(R.color.silver))
                    text = it
                    isSelected = false
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                        .apply { setMargins(0, 20, 20, 20) }
                    // Replaces the plain color set above with a color state list, so the text
                    // color can follow isSelected.
                    setTextColor(resources.getColorStateList(R.color.state_silver_select_accent))
                    if (editable) {
                        setOnClickListener {
                            // When singleChoice is true, every option is cleared before the toggle. The
                            // tapped option therefore always ends up selected alone, and tapping
                            // it again does not unselect it. When singleChoice is false, each tap just
                            // toggles that option.
                            var clear = singleChoice
                            if (max > 0 && clear) {
                                var left = max
                                for (i in 0 until this@addOptionRow.childCount) {
                                    (this@addOptionRow.getChildAt(i) as? LinearLayout)?.apply {
                                        for (j in 0 until childCount) {
                                            val view = (getChildAt(j) as? TextView)
                                                ?: continue
                                            if (view.isSelected)
                                                left--
                                            if (left <= 0) {
                                                view.isSelected = false
                                                clear = true
                                            } else {
                                                clear = false
                                            }
                                        }
                                    }
                                }
                            }
                            if (clear) {
                                for (i in 0 until this@addOptionRow.childCount) {
                                    (this@addOptionRow.getChildAt(i) as? LinearLayout)?.apply {
                                        for (j in 0 until childCount) {
                                            val view = (getChildAt(j) as? TextView)
                                                ?: continue
                                            view.isSelected = false
                                        }
                                    }
                                }
                            }
                            isSelected = !isSelected
                            // isFormValid reads only the name field and the image slots.
                            updateDoneButton()
                        }
                    }
                    // TextView has no addView, so this call resolves to the enclosing row
                    // LinearLayout and adds the cell to it.
                    addView(this)
                }
            }
        }
    }

    /**
     * Carries the image flow forward. A picked file or a camera shot is sent to UCrop for a 1:1
     * crop into a fresh temp file, and UCrop's result comes back here as REQUEST_CROP and is
     * uploaded into the slot at profileImageIndex.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch needs the slot chosen in showImageOptions. The index must lie in 0..5, or
        // get throws.
        val view = profileImageIndex?.let { images?.get(it) }
        if (view == null)
            return
        when(requestCode) {
            UCrop.REQUEST_CROP -> {
                if (resultCode != Activity.RESULT_OK)
                    return
                // With a null result intent, the slot keeps its old uri and nothing is uploaded.
                data?.let {
                    view.uri = UCrop.getOutput(it)
                    uploadProfileImage(view)
                }
            }
            UCrop.RESULT_ERROR -> {
            }
            Request.SELECT_FILE -> {
                if (resultCode != Activity.RESULT_OK) return
                val uri: Uri
                // On API 18 and above, when no single data uri is returned, the pick is read from
                // clipData, and only its first item is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && data?.data == null) {
                    uri = data?.clipData?.let {
                        // This return sits inside the inline let, so it leaves onActivityResult
                        // entirely, and an empty clip starts no crop.
                        if (it.itemCount <= 0) return
                        val selectedFileItem = it.getItemAt(0)
                        selectedFileItem.uri
                    } ?: return
                } else {
                    uri = Uri.parse("${data?.data}")
                }
                // The crop writes to a new temp file and reports back here with REQUEST_CROP, by
                // which time profileImageIndex still names the same slot.
                UCrop.of(uri, Uri.fromFile(TempFiles.getNewTempFile(this)))
                    .withAspectRatio(1f, 1f)
                    .start(this)
            }
            Request.TAKE_PICTURE -> {
                when(resultCode) {
                    Activity.RESULT_OK -> {
                        // cameraCallback stores this file just before launching the camera. If it
                        // is gone, the default error is shown and nothing is cropped.
                        val file = CameraFileHolder.cameraFile ?: run {
                            AlertUtils.error(R.string.message_error_default)
                            return
                        }
                        val uri = Uri.fromFile(file)
                        UCrop.of(uri, Uri.fromFile(TempFiles.getNewTempFile(this)))
                            .withAspectRatio(1f, 1f)
                            .start(this)
                    }
                    Activity.RESULT_CANCELED -> {
                        // Only a cancelled capture clears the remembered file here. A successful
                        // one leaves it set.
                        CameraFileHolder.clearCameraFile()
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Every result must be granted, and an empty result array (a cancelled request) counts as
        // denied.
        val granted = grantResults.fold(grantResults.isNotEmpty()) { grants, result -> grants && result == PackageManager.PERMISSION_GRANTED }

        // Routes the outcome to the callback that showImageOptions paired with the same request
        // code. Both onError bodies are empty, so a denial leaves the slot unchanged.
        when (requestCode) {
            Request.PERMISSION_STORAGE_REQUEST_FILE -> {
                if (granted) filePickerCallback.onSuccess()
                else filePickerCallback.onError()
            }
            Request.PERMISSION_STORAGE_REQUEST_CAMERA -> {
                if (granted) cameraCallback.onSuccess()
                else cameraCallback.onError()
            }
        }
    }

    /**
     * Uploads the file at view.uri. On success the slot's tag becomes the tag the server returns,
     * and tags is rebuilt from all six slots. A null uri, a failed response or an error response
     * clears the slot instead.
     */
    private fun uploadProfileImage(view: ProfileImageView) {
        val uri = view.uri
        if (uri == null) {
            view.clear()
            return
        }

        showLoading()
        ApiHolder.client.media.postFiles(
            file = FileUtils.getFile(this, uri),
            listener = object : SuccessListener<FilesResponse> {
                override fun onResponse(response: ResponseObject<FilesResponse>) {
                    dismissLoading()
                    if (response.success) {
                        // If several success entries carry a tag, the last non-null one ends up on
                        // the view. With none, the slot keeps its previous tag.
                        response.response.data?.success?.map {
                            it.tag
                        }?.forEach {
                            it?.let {
                                view.tag = it
                            }
                        }

                        // Holds one entry per slot in slot order, including slots whose tag is
                        // null.
                        images?.map {
                            it.tag
                        }?.let {
                            @Suppress("UNCHECKED_CAST")
                            tags = it as List<String>
                        }
                    } else {
                        view.clear()
                        ResponseHandler.handle(response)
                    }
                    // Runs on the success and failure paths alike, so the button reflects the
                    // slot's new uri or its cleared state.
                    updateDoneButton()
                }
            },
            errorListener = object : ErrorListener {
                override fun onErrorResponse(error: ResponseObject<*>) {
                    dismissLoading()
                    view.clear()
                    updateDoneButton()
                    ResponseHandler.handle(error)
                }
            })
    }

    /**
     * The index is stored before any picker starts, because the result arrives later in
     * onActivityResult carrying only a request code.
     */
    private fun showImageOptions(index: Int, view: ProfileImageView) {
        profileImageIndex = index
        val options = arrayOf(
                getString(R.string.library),
                getString(R.string.take_a_photo),
                getString(R.string.delete)
        )
        AlertDialog.Builder(this)
            .setTitle(R.string.register_profile_image)
            .setItems(options) { _, which ->
                when(which) {
                    // requestPermission gets the request code that onRequestPermissionsResult maps
                    // back to this same callback.
                    0 -> requestPermission(Request.PERMISSION_STORAGE_REQUEST_FILE, filePickerCallback)
                    1 -> requestPermission(Request.PERMISSION_STORAGE_REQUEST_CAMERA, cameraCallback)
                    // Deleting only changes the screen. The server sees the change when
                    // saveProfile posts the remaining non-empty tags.
                    2 -> {
                        profileImageIndex = 0
                        view.clear()
                        @Suppress("UNCHECKED_CAST")
                        tags = images?.map { it.tag } as List<String>
                        updateDoneButton()
                    }
                }
            }
            .setOnCancelListener {
                profileImageIndex = 0
                updateDoneButton()
            }
            .show()
    }

    /**
     * Runs after storage permission is granted. It opens a chooser for a single local image, and
     * the pick returns as Request.SELECT_FILE.
     */
    private val filePickerCallback = object : SuccessErrorCallback {
        override fun onSuccess() {
            val intent = Intent()
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            intent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), Request.SELECT_FILE)
        }

        override fun onError() {
        }
    }

    /**
     * Creates a uniquely named jpg in the external cache and hands the camera a FileProvider uri
     * for it. The authority packageName.provider must match a FileProvider configured for the app,
     * or getUriForFile throws.
     */
    private val cameraCallback = object : SuccessErrorCallback {
        override fun onSuccess() {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val file = File(externalCacheDir, "${UUID.randomUUID()}.jpg")
            intent.putExtra(MediaStore.EXTRA_OUTPUT,FileProvider.getUriForFile(this@UserInfoActivity, "${applicationContext.packageName}.provider", file))
            // The file is remembered and the camera started only when some activity can handle the
            // capture intent; otherwise the tap does nothing.
            if (intent.resolveActivity(packageManager) != null) {
                CameraFileHolder.cameraFile = file
                startActivityForResult(intent, Request.TAKE_PICTURE)
            }
        }

        override fun onError() {
        }
    }

    /**
     * Sends the non-empty slot tags in slot order, so a list with no tags is posted as empty. Only
     * a null images list fails straight to callback.onError without a request, and
     * ProfilePostCallback and ProfilePostErrorCallback show alerts on failure.
     */
    private fun postProfileTags(callback: SuccessErrorCallback) {
        val profileTags = images
            ?.filter { !it.tag.isNullOrEmpty() }
            ?.map { it.tag!! } ?: run {
            callback.onError()
            return
        }
        ApiHolder.client.account.postProfile(
            tags = profileTags,
            listener = ProfilePostCallback(callback),
            errorListener = ProfilePostErrorCallback(callback)
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateDoneButton()
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * A slot counts when it has a local uri or a tag, so an image still uploading already counts.
     * For example, a name of spaces fails, and a non-blank name with three filled slots passes
     * only if MIN_PROFILE_COUNT is 3 or less.
     */
    private fun isFormValid(): Boolean {
        val name = findViewById<EditText>(R.id.name).text.toString()
        val tagCount = images?.filter { it.uri != null || !it.tag.isNullOrEmpty() }?.size ?: 0
        return name.trim().isNotEmpty() and (tagCount >= Preference.MIN_PROFILE_COUNT)
    }

    private fun updateDoneButton() {
        findViewById<Button>(R.id.done).isEnabled = isFormValid()
    }

    /**
     * Fetches the profile, stores it through DatabaseManager and fills the form. Loading is
     * dismissed after the form is filled or the failure is handled.
     */
    private fun loadProfile() {
        showLoading()
        ApiHolder.client.prefs.getProfile(object : SuccessListener<ProfileResponse> {
            override fun onResponse(response: ResponseObject<ProfileResponse>) {
                if (response.success) {
                    // Runs before the null check on data. AccountPreferences.uid must be set by
                    // then, or the !! throws.
                    DatabaseManager.profile.update(realmObject, AccountPreferences.uid!!, response.response.data)
                    response.response.data?.let { profile ->
                        findViewById<EditText>(R.id.school).setText(profile.edu)
                        // Each setText fires this activity's TextWatcher, so the Done button is
                        // re-evaluated as the fields fill in.
                        findViewById<EditText>(R.id.name).setText(profile.name)
                        birthday = profile.birthday ?: 0
                        sex = profile.sex ?: 0
                        findViewById<TextView>(R.id.birthDate)?.text = DateUtils.getDayString(birthday)

                        // Height is shown truncated, so 172.6 appears as 172, and saving sends
                        // back the truncated value.
                        findViewById<EditText>(R.id.height)?.setText((profile.height ?: 0f).toInt().toString())
                        findViewById<EditText>(R.id.job)?.setText(profile.job)

                        // sex is zero-based while the row is 1-based, hence plus(1). A missing sex
                        // selects the first option.
                        findViewById<LinearLayout>(R.id.genderLayout).setSelectedOptions(profile.sex?.plus(1) ?: 1, false)
                        // Location is read as a bit mask and the other rows as a 1-based index,
                        // matching how saveProfile reads them back. A value of 0 selects nothing.
                        findViewById<LinearLayout>(R.id.locationLayout).setSelectedOptions(profile.states ?: 0, true)
                        findViewById<LinearLayout>(R.id.religionLayout).setSelectedOptions(profile.religion ?: 0, false)
                        findViewById<LinearLayout>(R.id.smokeLayout).setSelectedOptions(profile.smoke ?: 0, false)
                        findViewById<LinearLayout>(R.id.drinkLayout).setSelectedOptions(profile.drink ?: 0, false)
                        findViewById<LinearLayout>(R.id.bodyLayout).setSelectedOptions(profile.body ?: 0, false)

                        findViewById<EditText>(R.id.bio).setText(profile.bio)
                    }
                } else {
                    ResponseHandler.handle(response)
                }
                dismissLoading()
            }
        }, object : ErrorListener {
            override fun onErrorResponse(error: ResponseObject<*>) {
                dismissLoading()
                ResponseHandler.handle(error)
            }
        })
    }

    /**
     * Runs in two steps: tags first, then the profile fields only if the tags succeed. The screen
     * closes with RESULT_OK only after getAuthenticated succeeds; if getAuthenticated fails, it stays
     * open.
     */
    private fun saveProfile() {
        showLoading()
        // Loading stays shown across both requests. Each failure path dismisses it, and a
        // successful field post dismisses it before getAuthenticated runs.
        postProfileTags(object : SuccessErrorCallback {
            override fun onError() {
                dismissLoading()
            }

            override fun onSuccess() {
                // The gender row has no click listener, so the sex value loaded by loadProfile is
                // what gets sent. It must be a valid GenderType ordinal, or the array lookup
                // throws. Empty height text sends 0, and any other height text must parse as a
                // float. Each single-choice row sends the 1-based index of its selected option, or
                // -1 when none is selected. The location row sends its bit mask, 0 when none is
                // selected, as loadProfile reads it.
                ApiHolder.client.prefs.postProfile(
                    name = findViewById<EditText>(R.id.name).text.toString(),
                    birthday = birthday,
                    genderType = GenderType.values()[sex],
                    height = findViewById<EditText>(R.id.height).text.takeIf { !it.isNullOrEmpty() }?.toString()?.toFloat() ?: 0f,
                    states = findViewById<LinearLayout>(R.id.locationLayout).getSelectedBits(true, 0),
                    religion = findViewById<LinearLayout>(R.id.religionLayout).getSelectedBits(false, -1),
                    bio = findViewById<EditText>(R.id.bio).text.toString(),
                    edu = findViewById<EditText>(R.id.school).text.toString(),
                    job = findViewById<EditText>(R.id.job).text.toString(),
                    smoke = findViewById<LinearLayout>(R.id.smokeLayout).getSelectedBits(false, -1),
                    drink = findViewById<LinearLayout>(R.id.drinkLayout).getSelectedBits(false, -1),
                    body = findViewById<LinearLayout>(R.id.bodyLayout).getSelectedBits(false, -1),
                    listener = object : SuccessListener<BaseResponse> {
                        override fun onResponse(response: ResponseObject<BaseResponse>) {
                            dismissLoading()
                            if (response.success) {
                                // Stores the name as it was sent, read again from the field.
                                AccountPreferences.name = findViewById<EditText>(R.id.name).text.toString()
                                getAuthenticated(object : SuccessErrorCallback {
                                    override fun onSuccess() {
                                        setResult(Activity.RESULT_OK)
                                        finish()
                                    }

                                    override fun onError() {

                                    }
                                })
                            } else {
                                ResponseHandler.handle(response)
                            }
                        }
                    },
                    errorListener = object : ErrorListener {
                        override fun onErrorResponse(error: ResponseObject<*>) {
                            dismissLoading()
                            ResponseHandler.handle(error)
                        }
                    }
                )
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        findViewById<TextView>(R.id.toolbarTitle).text = appLabel

        profileUid = intent?.getStringExtra(Extras.UID)
        if (profileUid.isNullOrEmpty()) {
            finish()
            return
        }

        // This order defines the slot index used by showImageOptions, profileImageIndex and tags.
        images = arrayListOf(
            findViewById(R.id.imageView1),
            findViewById(R.id.imageView2),
            findViewById(R.id.imageView3),
            findViewById(R.id.imageView4),
            findViewById(R.id.imageView5),
            findViewById(R.id.imageView6)
        )
        // Every slot starts cleared before stored tags are applied below. Each slot's click opens
        // the dialog for its own index.
        images?.forEachIndexed { index, view ->
            view.clear()
            view.setOnClickListener {
                showImageOptions(index, view)
            }
        }

        // Seeds slot tags from the stored account profile, using a second list that holds the same
        // six views. getTags must return at most six tags, or views[index] throws.
        Preference.getTags(AccountPreferences.profile, AccountPreferences.additional).apply {
            val views = arrayListOf<ProfileImageView>(
                findViewById(R.id.imageView1),
                findViewById(R.id.imageView2),
                findViewById(R.id.imageView3),
                findViewById(R.id.imageView4),
                findViewById(R.id.imageView5),
                findViewById(R.id.imageView6)
            )
            forEachIndexed { index, tag ->
                views[index].tag = tag
            }
        }

        // Option preparation
        findViewById<LinearLayout>(R.id.genderLayout).addOptionRow(R.array.gender_list, singleChoice = true, editable = false, background = R.drawable.background_user_info_button_fixed)
        // Only location allows several choices at once and is read as a bit mask. Each tap in the
        // other editable rows replaces the previous choice.
        findViewById<LinearLayout>(R.id.locationLayout).addOptionRow(R.array.location_list, singleChoice = false, editable = true)
        findViewById<LinearLayout>(R.id.religionLayout).addOptionRow(R.array.religion_list, singleChoice = true, editable = true)
        findViewById<LinearLayout>(R.id.bodyLayout).addOptionRow(R.array.body_list, singleChoice = true, editable = true)
        findViewById<LinearLayout>(R.id.smokeLayout).addOptionRow(R.array.smoke_list, singleChoice = true, editable = true)
        findViewById<LinearLayout>(R.id.drinkLayout).addOptionRow(R.array.drink_list, singleChoice = true, editable = true)

        findViewById<EditText>(R.id.name).addTextChangedListener(this)
        findViewById<EditText>(R.id.height).addTextChangedListener(this)
        findViewById<EditText>(R.id.school).addTextChangedListener(this)
        findViewById<EditText>(R.id.bio).addTextChangedListener(this)
        findViewById<EditText>(R.id.job).addTextChangedListener(this)

        if (!profileUid.isNullOrEmpty()) {
            findViewById<Button>(R.id.done).text = getString(R.string.save)
        }

        findViewById<Button>(R.id.done).setOnClickListener {
            saveProfile()
        }

        // Starts only after the rows and text watchers exist, because its response selects options
        // in these rows and relies on the watchers to update the Done button.
        loadProfile()

        // On recreation the tags state is copied onto the slots, replacing the tags seeded from
        // preferences above.
        savedInstanceState?.let {
            tags.forEachIndexed { index, tag ->
                images?.get(index)?.tag = tag
            }
        }
    }

}
