/*
 * Applies the language stored in AppPreferences to an Android context. onAttach reads the saved
 * language and hands it to setLocale. setLocale writes the language back, sets the process default
 * locale, and updates the context's resource configuration and layout direction. It then returns a
 * context built from that configuration, which callers should use in place of the one passed in.
 */
package uk.co.solrinex.multiapp.util

import android.content.Context

import java.util.Locale

import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences

object LocaleHelper {
    
    /**
     * Applies the current language setting to the given context.
     */
    fun onAttach(context: Context): Context {
        val language = getLanguage()
        return setLocale(context, language)
    }

    fun getLanguage(): String {
        return AppPreferences.selectedLanguage
    }

    fun setLocale(context: Context, language: String): Context {
        // The choice is saved before resources change, so later onAttach calls reapply the same
        // language.
        AppPreferences.selectedLanguage = language
        return updateResources(context, language)
    }

    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        // Updating the existing resources in place, as well as returning a new context, means code
        // still holding the original context also sees the new locale.
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)

        return context.createConfigurationContext(configuration)
    }
}
