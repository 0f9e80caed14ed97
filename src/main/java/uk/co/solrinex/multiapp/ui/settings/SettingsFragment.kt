/*
 * Renders the settings screen: it hides choices that a build with few options doesn't need, wires
 * rows to open selection screens or refetch data through MainActivity, and fills labels from the
 * view model. onViewCreated starts the load and sets the listeners, while observeVm repaints the
 * labels on each model emission. Every navigation and refetch call casts the host activity to
 * MainActivity.
 */
package uk.co.solrinex.multiapp.ui.settings

import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import uk.co.solrinex.BuildConfig
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.Language
import uk.co.solrinex.multiapp.ui.base.BaseFragment
import uk.co.solrinex.multiapp.ui.common.widgets.RoundedButton
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.ui.onboarding.gridselection.country.CountrySelectionFragment
import uk.co.solrinex.multiapp.ui.onboarding.gridselection.language.LanguageSelectionFragment
import uk.co.solrinex.multiapp.ui.onboarding.lottery.LotterySelectionFragment

class SettingsFragment : BaseFragment<SettingsViewModel>(R.layout.fragment_settings) {

    override fun inject() {
        (requireContext().applicationContext as LotteryResultsApp)
            .appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vm.loadData()

        // Hidden when the build defines three or fewer lotteries: three hides it and four shows
        // it. The click listener below is still attached.
        if (BuildConfig.Lotteries.size <= 3) {
            requireView().findViewById<ConstraintLayout>(R.id.selectLotteries).visibility = View.GONE
        }

        // The language and country cards are shown only when there are at least two options to
        // pick from.
        if (BuildConfig.SupportedLanguages.size <= 1) {
            requireView().findViewById<CardView>(R.id.selectLanguageCard).visibility = View.GONE
        }

        if (BuildConfig.SupportedCountries.size <= 1) {
            requireView().findViewById<CardView>(R.id.selectCountryCard).visibility = View.GONE
        }

        // Each row opens its selection screen in place of this one, then calls setHomeAsUp on the
        // activity. The back-stack entry added by showFragment returns here.
        requireView().findViewById<ConstraintLayout>(R.id.selectLotteries).setOnClickListener {
            showFragment(LotterySelectionFragment())
            (activity as MainActivity).setHomeAsUp()
        }

        requireView().findViewById<ConstraintLayout>(R.id.selectCountry).setOnClickListener {
            showFragment(CountrySelectionFragment())
            (activity as MainActivity).setHomeAsUp()
        }

        requireView().findViewById<ConstraintLayout>(R.id.selectLanguage).setOnClickListener {
            showFragment(LanguageSelectionFragment())
            (activity as MainActivity).setHomeAsUp()
        }

        requireView().findViewById<RoundedButton>(R.id.resynchronise).setOnClickListener {
            (requireActivity() as MainActivity).initFetchDataFragment(true, true)
        }

        requireView().findViewById<RoundedButton>(R.id.reset).setOnClickListener {
            showResetConfirmation()
        }
    }

    /**
     * Confirming runs the reset, starts a fresh fetch through MainActivity and pops this screen.
     * Cancelling does nothing.
     */
    private fun showResetConfirmation() {
        AlertDialog.Builder(requireContext())
            .setPositiveButton(getString(R.string.buttons_ok)) { _, _ ->
                vm.reset()
                (requireActivity() as MainActivity).initFetchDataFragment(true, true)
                requireFragmentManager().popBackStack()
            }
            .setNegativeButton(getString(R.string.buttons_cancel)) { _, _ -> }
            .setTitle(getString(R.string.screens_settings_reset_title))
            .setMessage(getString(R.string.screens_settings_reset_confirmation))
            .create()
            .show()
    }

    /**
     * Swaps this screen out of fragmentFrame and adds an unnamed back-stack entry, so pressing
     * back returns here.
     */
    private fun showFragment(newFragment: Fragment) {
        requireFragmentManager().beginTransaction()
            .replace(R.id.fragmentFrame, newFragment)
            .addToBackStack(null)
            .commit()
    }

    override fun observeVm() {
        // The version name is read from the installed package once per observeVm call and reused
        // for every model update.
        val packageManager = requireActivity().packageManager
        val packageInfo = packageManager.getPackageInfo(requireActivity().packageName, PackageManager.GET_ACTIVITIES)
        val versionName = packageInfo.versionName

        // The stored language code picks the matching Language. No match, or more than one, falls
        // back to English.
        vm.model.observe(this, Observer { model ->
            val language = Language.values().singleOrNull { it.code == model.languageSelected } ?: Language.English

            requireView().findViewById<TextView>(R.id.selectedLanguage).text = getString(language.nameResId)
            // The lottery count fills the template, so a model with 4 lotteries puts 4 into the
            // detail text.
            requireView().findViewById<TextView>(R.id.selectedLotteries).text = String.format(getString(R.string.screens_settings_lotteries_detailText), model.lotteriesSelected)
            // The country text comes from the AppPreferences value at the time of each emission,
            // not from the model.
            requireView().findViewById<TextView>(R.id.selectedCountry).text = getString(AppPreferences.selectedCountry.nameResId)
            requireView().findViewById<TextView>(R.id.installReference).text = model.installReference
            requireView().findViewById<TextView>(R.id.appVersion).text = versionName
        })
    }
}
