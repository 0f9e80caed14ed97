/*
 * Loads a lottery's complete draw history from the repository and publishes it to the history
 * screen, alongside repository streams for processing state and result updates. loadData runs in
 * viewModelScope, wraps each draw with its lottery, then sets results and posts showArchives.
 */
package uk.co.solrinex.multiapp.ui.draw.history

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.launch
import uk.co.solrinex.multiapp.data.model.items.ResultItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.repositories.HelloRepository
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository

class DrawHistoryViewModel @Inject constructor(
    private val lotteryRepository: LotteryRepository,
    private val helloRepository: HelloRepository
) : ViewModel() {
    val results = MutableLiveData<ArrayList<ResultItem>>()
    /**
     * Both subjects are the repository's own, so the screen observes them directly.
     */
    val processingResults: BehaviorSubject<Boolean> = lotteryRepository.processingResults
    val updates: PublishSubject<Boolean> = lotteryRepository.resultUpdates
    var showArchives = MutableLiveData<Boolean>()

    fun loadData(lottery: Lottery) {
        viewModelScope.launch {
            val history = lotteryRepository.getFullDrawHistory(lottery.id)

            val wrappedResults = ArrayList(history.map {
                ResultItem(lottery, it)
            })
            Log.d("historyInfo", wrappedResults.size.toString())
            for (result in wrappedResults) {
                Log.d("historyInfo",result.result.toString())
            }
            // Setting the value directly works because viewModelScope runs on the main thread by
            // default.
            results.value = wrappedResults
            // Archives are shown unless helloRepository reports itself disabled.
            showArchives.postValue(!helloRepository.isDisabled())
        }
    }
}
