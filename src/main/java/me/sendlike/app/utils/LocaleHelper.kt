/*
 * Keeps the app's display language in step with a stored account preference. setLocale saves the
 * language to AccountPreferences and then applies the resolved locale to the JVM default and to
 * the context's resources. getLocale falls back to the device locale when nothing is stored.
 * updateLocale applies a given locale directly and records its language code in the language
 * field.
 */
package me.sendlike.app.utils

import android.content.Context
import me.sendlike.app.preferences.AccountPreferences
import java.util.Locale

object LocaleHelper {


    var language = "en"


    fun getLocale(context: Context): Locale {
        return when {
            // A null or empty stored language falls back to the current configuration locale, so
            // clearing the preference returns to the device language.
            AccountPreferences.language.isNullOrEmpty() -> context.resources.configuration.locale
            else -> Locale(AccountPreferences.language)
        }
    }


    fun setLocale(context: Context?, language: String) {
        // This is saved before getLocale runs, because getLocale reads it back; passing an empty
        // string therefore applies the device locale.
        AccountPreferences.language = language
        context?.apply {
            val locale = getLocale(this)
            val resources = this.resources
            Locale.setDefault(locale)
            val configuration = resources?.configuration
            configuration?.setLocale(locale)
            resources?.updateConfiguration(configuration, resources.displayMetrics)
            this.createConfigurationContext(configuration)
        }
    }

    fun updateLocale(context: Context?, locale: Locale?) {
        context?.apply {
            locale?.let { Locale.setDefault(it) }
            val configuration = this.resources?.configuration
            configuration?.setLocale(locale)
            resources?.updateConfiguration(configuration, resources.displayMetrics)
            this.createConfigurationContext(configuration)

            // Only the language code is kept, for example "fr" from a fr_CA locale; a null locale
            // records "en".
            this@LocaleHelper.language = (locale?.language ?: "en")
        }
    }
}
