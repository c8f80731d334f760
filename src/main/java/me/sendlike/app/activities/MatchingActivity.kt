/*
 * Shows and edits matching preferences: a no-contact switch, age and height range bars, a
 * search-radius slider, and four single-choice option rows built from string arrays. onCreate
 * builds the option rows, attaches listeners that set the shared changed flag, then calls
 * loadMatchingPrefs to fill every control from the server and reset that flag. saveMatchingPrefs
 * reads the same controls back, posts them, and closes the screen once the server accepts them.
 * Back and Up go through confirmDiscardChanges only while changed is true, so the user can save or
 * drop edits before leaving.
 */
package me.sendlike.app.activities

import android.os.Bundle
import android.support.v7.widget.AppCompatSeekBar
import android.support.v7.widget.SwitchCompat
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import me.sendlike.app.R
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.accounts.MatchingResponse
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.callbacks.SuccessErrorCallback
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Preference
import me.sendlike.app.preferences.Settings
import me.sendlike.app.utils.AlertUtils
import me.sendlike.app.utils.ResponseHandler
import me.sendlike.app.widgets.RangeSeekBar
import java.util.Locale
import kotlin.math.min
import kotlin.math.pow

/**
 * Option rows keep their state only in the selected flag of their TextViews, so loading and saving
 * both walk the view tree instead of holding separate fields.
 */
class MatchingActivity : BaseActivity() {

    /**
     * Set true by any slider, switch or option-button listener, and reset to false once server
     * values are applied; onBackPressed and onOptionsItemSelected read it to decide whether to ask
     * before leaving.
     */
    private var changed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matching)

        this.setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.setDisplayShowTitleEnabled(false)

        findViewById<TextView>(R.id.toolbarTitle).text = this.appLabel

        // Each call adds one horizontal line of buttons, with "don't care" at index 0 followed by
        // the array's entries, so a stored value of 0 means no preference.
        val religionLayout = findViewById<LinearLayout>(R.id.religionLayout)
        this.addOptionButtons(religionLayout, R.array.religion_list)

        val smokeLayout = findViewById<LinearLayout>(R.id.smokeLayout)
        this.addOptionButtons(smokeLayout, R.array.smoke_list)

        val drinkLayout = findViewById<LinearLayout>(R.id.drinkLayout)
        this.addOptionButtons(drinkLayout, R.array.drink_list)

        val bodyLayout = findViewById<LinearLayout>(R.id.bodyLayout)
        this.addOptionButtons(bodyLayout, R.array.body_list)

        val ageRangeBar = findViewById<RangeSeekBar<Number>>(R.id.ageRange)
        ageRangeBar.setNotifyWhileDragging(true)
        // Marks changed on every callback, whether or not a user is dragging;
        // notify-while-dragging keeps the label updated during the drag, not only on release.
        ageRangeBar.setOnRangeSeekBarChangeListener { bar, minValue, maxValue ->
            changed = true
            this@MatchingActivity.updateAgeRangeText(minValue, maxValue)
        }

        val meterRangeBar = findViewById<AppCompatSeekBar>(R.id.meterRange)
        // Progress is the radius in kilometres; saving multiplies it by 1000 to get meters.
        meterRangeBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                var progress = progress

                // The search radius never goes below 2 km
                if (progress < 2) {
                    seekBar?.progress = 2
                    progress = 2
                }

                // Only user drags count as edits, so setting progress in code, and the raise to 2
                // above, leave changed alone.
                if (fromUser) changed = true
                this@MatchingActivity.updateMeterRangeText(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        val heightRangeBar = findViewById<RangeSeekBar<Number>>(R.id.heightRange)
        heightRangeBar.setNotifyWhileDragging(true)
        heightRangeBar.setOnRangeSeekBarChangeListener { bar, minValue, maxValue ->
            changed = true
            this@MatchingActivity.updateHeightRangeText(minValue, maxValue)
        }

        // The locally stored value is applied before the change listener is attached further down,
        // so this first assignment does not set changed.
        val nocontact = findViewById<SwitchCompat>(R.id.contact)
        nocontact.isChecked = Settings.get(Settings.Booleans.NO_CONTACT, false)

        // Skips the switch's toggle animation so the restored state shows at once.
        this.findViewById<SwitchCompat>(R.id.contact)
            .jumpDrawablesToCurrentState()

        this.findViewById<SwitchCompat>(R.id.contact)
            .setOnCheckedChangeListener { button, isChecked ->
                changed = true
            }

        // Done saves straight away; when the save succeeds the screen closes.
        findViewById<Button>(R.id.done).setOnClickListener { saveMatchingPrefs() }

        val matchingHelper = findViewById<TextView>(R.id.matchingHelper)
        matchingHelper.text = resources.getString(if (Preference.BETA) R.string
            .matching_helper_beta else R.string.matching_helper)

        // Runs last so that every listener is already attached when the server values arrive.
        loadMatchingPrefs()
    }

    /**
     * Only Up with pending edits is intercepted; Up with no edits and every other item fall
     * through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            if (changed) {
                this.confirmDiscardChanges()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * With pending edits, leaving waits for the user's choice in the confirmation dialog.
     */
    override fun onBackPressed() {
        if (changed) {
            this.confirmDiscardChanges()
            return
        }

        super.onBackPressed()
    }

    /**
     * Shows a loading indicator that both the success and the error callback dismiss; a successful
     * response with no data leaves the controls at their defaults.
     */
    private fun loadMatchingPrefs() {
        this.showLoading()

        ApiHolder.client.prefs
            .getMatching(
                object : SuccessListener<MatchingResponse> {

                    override fun onResponse(response: ResponseObject<MatchingResponse>) {
                        this@MatchingActivity.dismissLoading()

                        if (response.success) {
                            val result = response.response.data
                            if (result != null) {
                                // Setting isChecked here fires the switch listener attached in
                                // onCreate, which is why changed is reset straight after.
                                var nocontact = this@MatchingActivity.findViewById<SwitchCompat>(R.id
                                    .contact)

                                nocontact.isChecked = result.nocontact ?: false
                                // The server's values replace every control below, so they are
                                // the starting point, not a change.
                                changed = false
                                // Keeps the locally stored no-contact flag in step with the server
                                // value.
                                Settings.set(Settings.Booleans.NO_CONTACT,
                                    this@MatchingActivity.findViewById<SwitchCompat>(R.id
                                        .contact).isChecked)

                                val ageRangeBar = this@MatchingActivity.findViewById<RangeSeekBar<Number>>(R.id
                                    .ageRange)
                                // Missing bounds become 0, and the labels below are built from
                                // what the bar reports back after these assignments.
                                ageRangeBar.selectedMinValue = result.age_min ?: 0
                                ageRangeBar.selectedMaxValue = result.age_max ?: 0

                                val meterRangeBar = this@MatchingActivity.findViewById<AppCompatSeekBar>(R.id
                                    .meterRange)
                                // Meters are turned into whole kilometres and capped at the slider
                                // maximum; for example 7800 gives 7, a missing value gives 2, and
                                // 1500 gives 1, which the listener then raises to 2.
                                val meter = min(result.meters?.toInt()?.div(1000) ?: 2, Preference
                                    .MAX_SEARCH_KMETERS)
                                // Setting progress runs onProgressChanged, which raises values
                                // below 2 to 2. That listener sets changed only for a user's drag.
                                meterRangeBar.progress = meter

                                // Labels are refreshed here because these assignments may not go
                                // through the range-bar listeners.
                                this@MatchingActivity.updateAgeRangeText(ageRangeBar
                                    .selectedMinValue, ageRangeBar.selectedMaxValue)
                                this@MatchingActivity.updateMeterRangeText(meterRangeBar
                                    .progress)

                                val heightRangeBar = this@MatchingActivity.findViewById<RangeSeekBar<Number>>(R.id
                                    .heightRange)
                                heightRangeBar.selectedMinValue = result.height_min ?: 0
                                heightRangeBar.selectedMaxValue = result.height_max ?: 0

                                this@MatchingActivity.updateHeightRangeText(
                                    heightRangeBar.selectedMinValue,
                                    heightRangeBar.selectedMaxValue
                                )

                                val religionLayout = this@MatchingActivity.findViewById<LinearLayout>(R.id
                                        .religionLayout)
                                // A missing value falls back to 0, which selects the "don't care"
                                // button.
                                this@MatchingActivity.setOptionSelection(religionLayout,
                                    result.religion ?: 0)

                                val smokeLayout = this@MatchingActivity.findViewById<LinearLayout>(R.id
                                        .smokeLayout)
                                this@MatchingActivity.setOptionSelection(smokeLayout,
                                    result.smoke ?: 0)

                                val drinkLayout = this@MatchingActivity.findViewById<LinearLayout>(R.id
                                        .drinkLayout)
                                this@MatchingActivity.setOptionSelection(drinkLayout,
                                    result.drink ?: 0)

                                val bodyLayout = this@MatchingActivity.findViewById<LinearLayout>(R.id
                                        .bodyLayout)
                                this@MatchingActivity.setOptionSelection(bodyLayout, result.body
                                    ?: 0)
                            }
                        } else {
                            // A request that completed but was rejected is reported from the
                            // response itself; transport errors go to the ErrorListener below.
                            AlertUtils.error(response)
                        }
                    }
                },
                object : ErrorListener {

                    override fun onErrorResponse(error: ResponseObject<*>) {
                        this@MatchingActivity.dismissLoading()
                        ResponseHandler.handle(error)
                    }
                }
            )
    }

    /**
     * onSuccess saves, and the screen closes only if the save succeeds; onError closes the screen
     * without saving anything.
     */
    private fun confirmDiscardChanges() {
        val msg = resources.getString(R.string.changed_finish_after_save)
        AlertUtils.confirm(this, msg,
            object : SuccessErrorCallback {
                override fun onError() {
                    this@MatchingActivity.finish()
                }

                override fun onSuccess() {
                    this@MatchingActivity.saveMatchingPrefs()
                }
            }, R.string.finish_after_save, R.string.finish_after_nothing)
    }

    /**
     * Every value is read from the views at call time, so this gives the same result whether it is
     * called from the Done button or from the discard dialog.
     */
    private fun saveMatchingPrefs() {
        this.showLoading()

        val prefs = ApiHolder.client.prefs

        val nocontact = this.findViewById<SwitchCompat>(R.id.contact)
            .isChecked
        // Age is sent as whole numbers, while height below is sent as Float.
        val age_min = this.findViewById<RangeSeekBar<Number>>(R.id.ageRange)
            .selectedMinValue.toInt()
        val age_max = this.findViewById<RangeSeekBar<Number>>(R.id.ageRange)
            .selectedMaxValue.toInt()
        val height_min = this.findViewById<RangeSeekBar<Number>>(R.id.heightRange)
            .selectedMinValue.toFloat()
        val height_max = this.findViewById<RangeSeekBar<Number>>(R.id.heightRange)
            .selectedMaxValue.toFloat()
        // Each result is the index within its line, so 0 means "don't care" and 1 is the first
        // entry of the string array.
        val religion = this.findSelectedIndex(
            this
                .findViewById<LinearLayout>(R.id.religionLayout)
        )
        val smoke = this.findSelectedIndex(
            this
                .findViewById<LinearLayout>(R.id.smokeLayout)
        )
        val drink = this.findSelectedIndex(
            this
                .findViewById<LinearLayout>(R.id.drinkLayout)
        )
        val body = this.findSelectedIndex(
            this
                .findViewById<LinearLayout>(R.id.bodyLayout)
        )
        // At the maximum slider position the search radius is sent as 40000 km
        val meters =
            (if (this.findViewById<AppCompatSeekBar>(R.id.meterRange)
                    .progress < Preference.MAX_SEARCH_KMETERS
            )
                this.findViewById<AppCompatSeekBar>(R.id.meterRange)
                    .progress else 40000) * 1000

        // The loading indicator stays up until one of the two listeners dismisses it.
        prefs.postMatching(nocontact, age_min,
            age_max, height_min, height_max, "", religion, "", smoke, drink, body, meters,
            object
            : SuccessListener<BaseResponse> {
                override fun onResponse(response: ResponseObject<BaseResponse>) {
                    this@MatchingActivity.dismissLoading()

                    // Only after the server accepts the save is the local no-contact flag updated
                    // and the screen closed; on failure the user stays on the screen with their
                    // edits.
                    if (response.success) {
                        Settings.set(Settings.Booleans.NO_CONTACT, this@MatchingActivity
                            .findViewById<SwitchCompat>(R.id.contact).isChecked)
                        this@MatchingActivity.finish()
                    } else {
                        AlertUtils.error(response)
                    }
                }
            }, object : ErrorListener {
            override fun onErrorResponse(error: ResponseObject<*>) {
                this@MatchingActivity.dismissLoading()
                ResponseHandler.handle(error)
            }
        })
    }

    /**
     * Builds one horizontal line of TextView buttons inside parent, with a "don't care" entry
     * first and pre-selected.
     */
    private fun addOptionButtons(
        parent: LinearLayout, resId: Int,
        selectOnlyOne: Boolean = true
    ) {
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val lineLayout = LinearLayout(this)
        lineLayout.layoutParams = layoutParams
        lineLayout.orientation = LinearLayout.HORIZONTAL

        parent.addView(lineLayout)

        // Index in this list is the value that is saved and loaded, so the order of the string
        // array decides the stored numbers.
        val options = ArrayList<String>()
        options.add(this.getString(R.string.dont_care))
        options.addAll(resources.getStringArray(resId))

        options.forEachIndexed { index, rawOption ->
            val button = TextView(this)
            button.setBackgroundResource(R.drawable.background_user_info_button)
            button.setTextColor(resources.getColor(R.color.silver))
            button.text = rawOption
            // A new row starts on "don't care" until the server values arrive.
            button.isSelected = index == 0

            val buttonLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            buttonLayoutParams.setMargins(0, 20, 20, 20)
            button.layoutParams = buttonLayoutParams

            button.setTextColor(resources.getColorStateList(R.color.state_silver_select_accent))

            // The click handler captures parent, so the clearing step covers every line ever added
            // to that layout, not just this button's line.
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    changed = true

                    // All buttons, including the clicked one, are cleared first, so the toggle
                    // below always leaves exactly the clicked button selected; with selectOnlyOne
                    // false a click just flips that one button.
                    if (selectOnlyOne) {
                        (0 until parent.childCount)
                            .filter { parent.getChildAt(it) is LinearLayout }
                            .forEach { lineIndex ->
                                val line = parent.getChildAt(lineIndex) as LinearLayout
                                (0 until line.childCount)
                                    .filter { line.getChildAt(it) is TextView }
                                    .forEach { itemIndex ->
                                        (line.getChildAt(itemIndex) as TextView).isSelected = false
                                    }
                            }
                    }

                    button.isSelected = !button.isSelected
                }
            })

            // All options go into one line, so index here equals the option's position in the
            // options list.
            lineLayout.addView(button)
        }
    }

    // With isBitmask, bit n of value selects the option at index n
    private fun setOptionSelection(parent: LinearLayout, value: Int, isBitmask: Boolean = false) {
        (0 until parent.childCount)
            .filter { parent.getChildAt(it) is LinearLayout }
            .forEach { lineIndex ->
                val line = parent.getChildAt(lineIndex) as LinearLayout
                // Without isBitmask, exactly the button whose index equals value is selected; a
                // value past the last index leaves every button unselected.
                for (index in 0 until line.childCount) {
                    val item = line.getChildAt(index)
                    if (item is TextView) {
                        if (isBitmask) {
                            // Index 3 gives mask 8; a value of 10 (binary 1010) selects indices 1
                            // and 3.
                            val bitmask = 2.0.pow(index.toDouble()).toInt()
                            item.isSelected = (bitmask and value) == bitmask
                        } else {
                            item.isSelected = index == value
                        }
                    }
                }
            }
    }

    /**
     * Returns the index of the first selected TextView, scanning lines in order and counting from
     * 0 within each line.
     */
    private fun findSelectedIndex(parent: LinearLayout): Int {
        (0 until parent.childCount)
            .filter { parent.getChildAt(it) is LinearLayout }
            .forEach { lineIndex ->
                val line = parent.getChildAt(lineIndex) as LinearLayout
                for (index in 0 until line.childCount) {
                    val item = line.getChildAt(index)
                    if (item is TextView && item.isSelected) {
                        return index
                    }
                }
            }

        // No selected button reads as 0, the same as "don't care".
        return 0
    }

    /**
     * The label never shows more than the maximum radius; at or above it, it shows the maximum
     * followed by "+".
     */
    private fun updateMeterRangeText(kilometers: Int) {
        val meterRangeText = findViewById<TextView>(R.id.meterRangeText)
        val plus = if (kilometers >= Preference.MAX_SEARCH_KMETERS) "+" else ""
        meterRangeText.text =
            resources.getString(R.string.meter_range, min(kilometers, Preference.MAX_SEARCH_KMETERS)) + plus
    }

    /**
     * The maximum is shown with "+" when it sits at the bar's absolute maximum; Locale.US keeps
     * the numbers in the same form whatever the device language is.
     */
    private fun updateAgeRangeText(minValue: Number, maxValue: Number) {
        val ageRangeText = findViewById<TextView>(R.id.ageRangeText)
        val format = resources.getString(R.string.age_range)
        val rangeBar = findViewById<RangeSeekBar<Number>>(R.id.ageRange)
        val max = maxValue.toString()
        val plus = if (maxValue.toInt() >= rangeBar.absoluteMaxValue.toInt()) "+" else ""
        ageRangeText.text = String.format(Locale.US, format, minValue, max + plus)
    }

    /**
     * Formats the height range the same way as the age range, adding "+" when the upper handle is
     * at the bar's absolute maximum.
     */
    private fun updateHeightRangeText(minValue: Number, maxValue: Number) {
        val heightRangeText = findViewById<TextView>(R.id.heightRangeText)
        val format = resources.getString(R.string.height_range)
        val rangeBar = findViewById<RangeSeekBar<Number>>(R.id.heightRange)
        val max = maxValue.toString()
        val plus = if (maxValue.toInt() >= rangeBar.absoluteMaxValue.toInt()) "+" else ""
        heightRangeText.text = String.format(Locale.US, format, minValue, max + plus)
    }
}
