package uk.co.solrinex.multiapp.ui.onboarding.lottery

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import uk.co.solrinex.multiapp.data.model.items.LotterySelectionItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository

/**
 * Builds the onboarding lottery list from what the repository already stores; every stored lottery
 * starts out selected.
 */
class LotterySelectionViewModel @Inject constructor(
    private val lotteryRepository: LotteryRepository
) : ViewModel() {

    val selection = MutableLiveData<List<LotterySelectionItem>>()

    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            val selectedLotteries = lotteryRepository.getAll()
            selection.value = selectedLotteries.mapIndexed{ index, lotteryEntity ->
                val lottery = Lottery.values().single { it.id == lotteryEntity.id }

                LotterySelectionItem(index.toLong(), lottery, true)
            }
        }
    }

    fun saveSelection(selection: List<Pair<Lottery, Int>>) {
        // Runs outside viewModelScope, so the save is not cancelled when this screen's ViewModel
        // is cleared during onboarding; it is done before returning, so the resync that follows
        // sends the new selection.
        runBlocking {
            lotteryRepository.setLotterySelection(selection)
        }
    }
}
