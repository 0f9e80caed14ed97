/*
 * Lets the user pick the app language from a grid and applies the new locale as soon as a language
 * is tapped. setAdapter builds one grid item per entry in BuildConfig.SupportedLanguages,
 * preselects the saved language and attaches the selection listener. When onboarding is complete,
 * both the listener and onSubmit assume the host is MainActivity. Otherwise onSubmit assumes
 * OnboardingActivity and advances to the next step.
 */
package uk.co.solrinex.multiapp.ui.onboarding.gridselection.language

import androidx.recyclerview.widget.RecyclerView
import uk.co.solrinex.BuildConfig
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.enums.Language
import uk.co.solrinex.multiapp.data.model.items.GridAdapterItem.IGridAdapterItem
import uk.co.solrinex.multiapp.data.model.items.GridAdapterItem.LanguageGridAdapterItem
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.ui.onboarding.OnboardingActivity
import uk.co.solrinex.multiapp.ui.onboarding.gridselection.GridAdapter
import uk.co.solrinex.multiapp.ui.onboarding.gridselection.GridSelectionFragment
import uk.co.solrinex.multiapp.util.LocaleHelper

class LanguageSelectionFragment : GridSelectionFragment(R.string.screens_chooseLanguage_title,
                                                        R.string.screens_settings_language_title, null) {

    private val listener = object : OnSelect<IGridAdapterItem> {
        override fun onSelect(item: IGridAdapterItem, refresh: Boolean) {
            val language = (item as LanguageGridAdapterItem).language

            // setLocale returns a context that uses the chosen language, and its resources relabel
            // this screen at once without recreating the fragment.
            val context = LocaleHelper.setLocale(requireContext(), language.code)

            setText(context.resources)

            if (onboardingComplete) {
                (requireActivity() as MainActivity).refreshNavDrawer()

                // Only when refresh is set is data fetched again, from the start (no timestamp), in the new language.
                if (refresh) {
                    (requireActivity() as MainActivity).initFetchDataFragment(true, resetTimestamp = true)
                }
            }
        }
    }

    override fun setAdapter() {
        // Fails early when the fragment is not attached
        requireContext()

        // Items are ordered by their country's languageCode, and each one gets the same empty-ball
        // icon and its language's own name resource.
        val items = BuildConfig.SupportedLanguages
            .sortedBy { it.country.languageCode }
            .map { LanguageGridAdapterItem(null, it, R.drawable.ic_empty_ball, it.nameResId) }

        with(requireView().findViewById<RecyclerView>(R.id.gridRecycler)) {
            adapter = GridAdapter(
                items = items,
                selected = getDefaultLanguage(items),
                listener = listener)
        }
    }

    /**
     * The saved code resolves to a Language only if exactly one enum value has that code. If no
     * value matches, or the language is not among the items, the first item is used. For example,
     * an unsupported saved code selects whichever language sorts first.
     */
    private fun getDefaultLanguage(items : List<LanguageGridAdapterItem>) : LanguageGridAdapterItem {
        val savedCode = LocaleHelper.getLanguage()
        val saved = Language.values().singleOrNull { it.code == savedCode }

        // singleOrNull also yields null on duplicate matches, and first() throws when items is
        // empty.
        return items.singleOrNull { it.language == saved } ?: items.first()
    }

    override fun onSubmit() {
        if (onboardingComplete) {
            (requireActivity() as MainActivity).refreshNavDrawer()
        }
        else {
            (requireActivity() as OnboardingActivity).stepComplete()
        }
    }
}
