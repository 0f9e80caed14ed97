/*
 * Builds a snapshot of the settings for the settings screen and clears stored ticket and lottery
 * data on reset. loadData reads the repositories and preferences and posts one Model to the model
 * LiveData, which the fragment observes. The LiveData stays empty until that load finishes.
 */
package uk.co.solrinex.multiapp.ui.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository
import uk.co.solrinex.multiapp.data.repositories.TicketRepository
import uk.co.solrinex.multiapp.util.LocaleHelper

class SettingsViewModel @Inject constructor(
    private val lotteryRepository: LotteryRepository,
    private val ticketRepository: TicketRepository) : ViewModel() {

    val model = MutableLiveData<Model>()

    fun loadData() {
        viewModelScope.launch {
            val lotteries = lotteryRepository.getAll()
            model.value = Model(
                lotteries.size,
                LocaleHelper.getLanguage(),
                AppPreferences.selectedCountry.name,
                AppPreferences.installReference)
        }
    }

    fun reset() {
        // The deletions run one after another in a single coroutine. GlobalScope keeps them
        // running after this ViewModel is cleared, for example once the screen is popped.
        GlobalScope.launch {
            ticketRepository.deleteAll()
            lotteryRepository.deleteResults()
            lotteryRepository.deleteRevisions()
        }
    }

    data class Model(
        val lotteriesSelected: Int,
        val languageSelected: String,
        val countrySelected: String,
        val installReference: String
    )
}
