/*
 * Keeps app settings in a private SharedPreferences file named by a string resource. Each
 * property's getter reads with a default, and its setter writes through the local edit helper.
 * init must run before any property is used, because preferences and gson are lateinit. The
 * country and the last generator lottery are stored as Gson JSON, while the selected lotteries are
 * stored as a set of id strings.
 */
package uk.co.solrinex.multiapp.data.local.prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.util.Locale
import uk.co.solrinex.BuildConfig
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.enums.Country
import uk.co.solrinex.multiapp.data.model.lottery.Lottery

object AppPreferences {

    //Keys
    private const val selectedCountryKey = "selected_country"
    private const val selectedLanguageKey = "selected_language"
    private const val isOnboardingCompleteKey = "is_onboarding_complete"
    private const val notificationsEnabledKey = "notifications_enabled"
    private const val specialNotificationsKey = "special_notifications_enabled"
    private const val notificationTokenKey = "notification_key"
    private const val checkerEditingStateKey = "checker_editing_key"
    private const val numberGeneratorLastSelectedLotteryKey = "number_generator_last_selected_lottery"
    private const val installReferenceKey = "install_reference_key"
    private const val lastUpdatedKey = "last_updated_key"
    private const val selectedLotteriesKey = "selected_lotteries"


    /**
     * Stays unset until init, so reading any property earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences
    private lateinit var gson: Gson

    fun init(context: Context) {
        preferences = context.getSharedPreferences(context.resources.getString(R.string.preferences_file),
                Context.MODE_PRIVATE)
        gson = Gson()
    }

    /**
     * Inside this block, edit() resolves to the framework member. The block runs on a fresh
     * editor, and apply() updates memory at once and writes to disk in the background, so no
     * result is reported.
     */
    private inline fun SharedPreferences.edit(operation: SharedPreferences.Editor.() -> Unit) {
        val editor = edit()
        operation(editor)
        editor.apply()
    }

    var checkerEditingState: Boolean
        get() = preferences.getBoolean(checkerEditingStateKey, false)
        set(checkerEditingState: Boolean) = preferences.edit {
            putBoolean(checkerEditingStateKey, checkerEditingState)
        }

    var onboardingComplete: Boolean
        get() = preferences.getBoolean(isOnboardingCompleteKey, false)
        set(onboardingComplete: Boolean) = preferences.edit {
            putBoolean(isOnboardingCompleteKey, onboardingComplete)
        }

    var notificationsEnabled: Boolean
        get() = preferences.getBoolean(notificationsEnabledKey, false)
        set(notificationsEnabled: Boolean) = preferences.edit {
            putBoolean(notificationsEnabledKey, notificationsEnabled)
        }

    var specialNotifications: Boolean
        get() = preferences.getBoolean(specialNotificationsKey, false)
        set(specialNotifications: Boolean) = preferences.edit {
            putBoolean(specialNotificationsKey, specialNotifications)
        }

    /**
     * With nothing stored, the default is the JSON of the first supported country, which is then
     * decoded. first() throws if SupportedCountries is empty.
     */
    var selectedCountry: Country
        get() = gson.fromJson(preferences.getString(selectedCountryKey,
                gson.toJson(BuildConfig.SupportedCountries.first())),
                Country::class.java)
        set(value: Country) = preferences.edit {
            putString(selectedCountryKey, gson.toJson(value))
        }

    var selectedLotteries: List<Lottery>
        get() = preferences.getStringSet(selectedLotteriesKey, setOf())?.map {
            id ->
            BuildConfig.Lotteries.single { it.id == id.toLong()}} as List<Lottery>
        set(value: List<Lottery>) = preferences.edit {
            putStringSet(selectedLotteriesKey, value.map { it.id.toString() }.toMutableSet())
        }


    var numberGeneratorLastSelectedLottery: Lottery?
        get() = gson.fromJson<Lottery>(preferences.getString(numberGeneratorLastSelectedLotteryKey,
                null),
                Lottery::class.java)
        set(lottery: Lottery?) = preferences.edit {
            putString(numberGeneratorLastSelectedLotteryKey, gson.toJson(lottery))
        }

    var selectedLanguage: String
        get() = preferences.getString(selectedLanguageKey, Locale.getDefault().language)
                ?: Locale.getDefault().language
        set(value: String) = preferences.edit {
            putString(selectedLanguageKey, value)
        }

    var installReference: String
        get() =  preferences.getString(installReferenceKey, "") ?: ""
        set(value: String) = preferences.edit {
            putString(installReferenceKey, value)
        }


    var notificationKey: String?
        get() = preferences.getString(notificationTokenKey, null)
        set(token: String?) = preferences.edit {
            putString(notificationTokenKey, token)
        }
    var lastUpdated: String?
        get() = preferences.getString(lastUpdatedKey, null)
        set(lastUpdated: String?) = preferences.edit {
            putString(lastUpdatedKey, lastUpdated)
        }

}
