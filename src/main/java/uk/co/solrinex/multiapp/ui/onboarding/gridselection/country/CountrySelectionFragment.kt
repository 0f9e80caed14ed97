/*
 * Country picker built on the grid selection screen. setAdapter makes one grid item per supported
 * country, sorted by code, and preselects either the saved country (after onboarding) or one
 * matching the device language. saveCountry reads the adapter's current selection, may add a
 * lottery, and stores the country. After onboarding it asks MainActivity to resynchronize and
 * refresh its drawer; during onboarding it tells OnboardingActivity the step is done. It runs on
 * submit or, when nothing was saved since the last resume, on pause.
 */
package uk.co.solrinex.multiapp.ui.onboarding.gridselection.country

import androidx.recyclerview.widget.RecyclerView
import uk.co.solrinex.BuildConfig
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.Country
import uk.co.solrinex.multiapp.data.model.enums.Language
import uk.co.solrinex.multiapp.data.model.items.GridAdapterItem
import uk.co.solrinex.multiapp.data.model.lottery.LotteryList
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.ui.onboarding.OnboardingActivity
import uk.co.solrinex.multiapp.ui.onboarding.gridselection.GridAdapter
import uk.co.solrinex.multiapp.ui.onboarding.gridselection.GridSelectionFragment
import uk.co.solrinex.multiapp.util.LocaleHelper

class CountrySelectionFragment : GridSelectionFragment(
	onboardingTitleResourceId = R.string.screens_chooseCountry_title,
	settingsTitleResourceId = R.string.screens_settings_country_title,
	helpTextResourceId = R.string.screens_chooseCountry_help1
) {
	/**
	 * Set by saveCountry and cleared in onResume; onPause saves only while it is false, so
	 * submitting and then leaving saves once.
	 */
	var countrySaved = false

	override fun setAdapter() {
		val countries: List<GridAdapterItem.CountryGridAdapterItem> = BuildConfig.SupportedCountries.sortedBy { it.code }
			.map {
			GridAdapterItem.CountryGridAdapterItem(
				it, null,
				imageResourceId = it.imageResId ?: R.drawable.ic_empty_ball,
				textResourceId = it.nameResId
			)
		}

		requireView().findViewById<RecyclerView>(R.id.gridRecycler).adapter =
			GridAdapter(countries, getDefaultCountry(countries))
	}

	private fun getDefaultCountry(items: List<GridAdapterItem.CountryGridAdapterItem>): GridAdapterItem.CountryGridAdapterItem {
		return if (onboardingComplete) {
			// single throws unless exactly one supported country equals the saved one.
			items.single { it.country == AppPreferences.selectedCountry }
		} else {
			// Preselect the country matching the device language, falling back to the first entry
			val language = LocaleHelper.getLanguage()
			val defaultLanguage = Language.values().singleOrNull { it.code == language }
			// singleOrNull returns null for no match and for several matches, so both cases fall
			// back to the first item; an empty list makes first throw.
			items.singleOrNull { it.country == defaultLanguage?.country } ?: items.first()
		}
	}

	override fun onSubmit() {
		saveCountry(popback = true, complete = true)
	}

	fun saveCountry(popback: Boolean = true, complete: Boolean) {
		// The cast assumes the adapter installed by setAdapter is still attached.
		val country = (requireView().findViewById<RecyclerView>(R.id.gridRecycler)
			.adapter as GridAdapter<GridAdapterItem.CountryGridAdapterItem>).selected.country

		addPowerballDouble(country, onboardingComplete)
		// The preference is written before either activity is notified below.
		AppPreferences.selectedCountry = country

		if (onboardingComplete) {
			(requireActivity() as MainActivity).initFetchDataFragment(forceResynchronize = true, resetTimestamp = true)
			(requireActivity() as MainActivity).refreshNavDrawer()
			// onPause passes false here, so a pause saves without popping the back stack.
			if (popback) {
				requireFragmentManager().popBackStack()
			}
		} else if (complete) {
			(requireActivity() as OnboardingActivity).stepComplete()
		}

		countrySaved = true
	}

	fun addPowerballDouble(country: Country, onboardingComplete: Boolean) {
		// Lottery 851 is only added for these regions
		LotteryList.lotteries.forEach {
			// Example: a country with region "NJ" leads to addLottery for the list entry whose id
			// is 851; other regions add nothing.
			if (it.id == 851L && listOf("FL", "MI", "NJ", "PA").contains(country.region)) {
				// The flag picks the host activity type; the cast throws if the host is the other
				// activity.
				if (onboardingComplete) {
					(requireActivity() as MainActivity).addLottery(it)
				} else {
					(requireActivity() as OnboardingActivity).addLottery(it)
				}
			}
		}
	}

	override fun onPause() {
		super.onPause()
		if (!countrySaved) {
			// Saves the selection when the screen is left without submitting, without popping or
			// advancing onboarding.
			saveCountry(popback = false, complete = false)
		}
	}

	override fun onResume() {
		super.onResume()
		// Each resume re-arms the save on the next pause.
		countrySaved = false
	}
}
