/*
 * Builds a one-line profile summary from age, height and distance, joined by a middle dot, leaving
 * out parts that are absent. Texts come from string resources. getDistUnit falls back to literal
 * patterns when there is no context, but getString drops age and height when context is null.
 */
package me.sendlike.app.utils

import android.content.Context

import java.util.Date

import me.sendlike.app.R

object ProfileInfoFormatter {

    /**
     * From 2000 m up, the distance is shown in km: with showAsFloat, 2500 gives 2.5; without it,
     * 2500 truncates to 2. Every distance under 2000 m formats the constant 2 with the integer
     * pattern.
     */
    fun getDistUnit(context: Context?, _distInMeters: Int? = 0, showAsFloat: Boolean = true): String {
        val distInMeters = _distInMeters ?: 0
        return if(distInMeters >= 2000) {
                if (showAsFloat)
                    String.format(context?.resources?.getString(R.string.km_format) ?: "%1\$.1fkm", distInMeters/1000.0f)

                else
                String.format(context?.resources?.getString(R.string.km_int_format) ?: "%1\$dkm", (distInMeters/1000f).toInt())
            }
        else  String.format(context?.resources?.getString(R.string.km_int_format) ?: "%1\$dkm", 2)
    }

    fun getString(context: Context?, birthDateTime: Long?, height: Float?, distInMeters: Int?): String {
        // A null birthDateTime becomes epoch 0, and the age is computed from that. Height is added
        // only when its integer part is above 0, and distance only when it is above 0 m.
        val profileInfoItems = arrayListOf(
                context?.resources?.getString(R.string.age_format, DateUtils.getAgeFromBirthday(Date(birthDateTime ?: 0))),
                if((height ?: 0f).toInt() > 0 && context != null) context.resources?.getString(R.string.height_format,
                        (height ?: 0f).toInt()
                )
                else null,
                if((distInMeters ?: 0) > 0) getDistUnit(context, distInMeters)
                else null
        )

        // Null and empty entries are dropped, and the rest are joined with U+00B7, so three
        // present items read as A·B·C.
        return profileInfoItems.filter {
            !it.isNullOrEmpty()
        }.joinToString(separator = "\u00b7")
    }
}
