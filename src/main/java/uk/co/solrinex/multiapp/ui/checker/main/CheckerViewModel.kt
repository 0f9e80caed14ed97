/*
 * Builds the list shown on the lottery checker screen and handles ticket deletion from it.
 * loadData runs one coroutine that gathers the user's checker tickets and the partial draw history
 * for their lotteries, groups the draws by lottery, and turns each lottery into an item holding
 * carousel entries (prizes, plus booster results and prizes when the lottery has raffles) and its
 * tickets. The finished list is ordered by getOrderedLotteries, emitted on items, and then
 * isDisabled is posted. getOrderedLotteries also refreshes lotteries as a side effect.
 */
package uk.co.solrinex.multiapp.ui.checker.main

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.launch
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.items.LotteryCheckerItem
import uk.co.solrinex.multiapp.data.model.items.PrizeItem
import uk.co.solrinex.multiapp.data.model.items.ResultCarouselItem
import uk.co.solrinex.multiapp.data.model.items.UserTicketItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.repositories.HelloRepository
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository
import uk.co.solrinex.multiapp.data.repositories.TicketRepository
import uk.co.solrinex.multiapp.util.toPrizeItem

class CheckerViewModel @Inject constructor(
    private val lotteryRepository: LotteryRepository,
    private val ticketRepository: TicketRepository,
    private val helloRepository: HelloRepository
) : ViewModel() {
    /**
     * Emits each rebuilt list; a PublishSubject only delivers to observers already subscribed, so
     * one that subscribes after the emission misses it.
     */
    val items = PublishSubject.create<List<LotteryCheckerItem>>()
    val lotteries = MutableLiveData<List<Lottery>>()

    val isDisabled = MutableLiveData<Boolean>()

    fun loadData(context: Context) {
        viewModelScope.launch {
            // Tickets an earlier install left behind are copied in first, so they are listed too.
            ticketRepository.importOldTickets(context)
            val userTicketItems = ticketRepository.getCheckerTickets()
            val lotteryIds = userTicketItems.map { it.lotteryId }
            val partialDrawHistory = lotteryRepository.getPartialDrawHistory(lotteryIds)
            val drawHistoryByLottery = partialDrawHistory.groupBy { it.result.lotteryId }
            val newList = mutableListOf<LotteryCheckerItem>()
            // Only lotteries that appear in the draw history get an item, so tickets for a lottery
            // with no draws are not listed.
            drawHistoryByLottery.forEach { (lotteryId, draws) ->
                val lottery = AppPreferences.selectedLotteries.single { it.id == lotteryId }
                // Hidden lotteries are skipped entirely, including their tickets.
                if (!lottery.showInChecker) return@forEach
                val filteredUserTicket = userTicketItems.filter { it.lotteryId == lottery.id }
                val userTickets =
                    filteredUserTicket.toMutableList() as ArrayList<UserTicketItem.Checker>
                val carouselItems = mutableListOf<ResultCarouselItem>()
                draws.forEach {
                    val resultId = it.result.resultId
                    // A result without a revision is looked up as revision 0.
                    val revisionId = it.result.revisionId ?: 0
                    val countryId = AppPreferences.selectedCountry.id
                    // Falls back to the prizes of country 1 when the selected country has none
                    val prizeEntities =
                        lotteryRepository.getPrizes(resultId, countryId, revisionId)
                            .ifEmpty { lotteryRepository.getPrizes(resultId, 1, revisionId) }
                    val prizeItems = prizeEntities.toPrizeItem()

                    var boosters = emptyList<uk.co.solrinex.multiapp.data.local.db.views.ResultWithBalls>()
                    var boosterPrizes = emptyList<PrizeItem>()

                    if (lottery.raffles.isNotEmpty()) {
                        // distinct drops repeated child rows that the lookup may return for the
                        // same result.
                        boosters = lotteryRepository.getChildrenFromResult(
                            resultId,
                            revisionId,
                            lottery.raffles
                        ).distinct()
                        val boosterPrizeEntities =
                            lotteryRepository.getPrizes(resultId, countryId, revisionId)
                                .ifEmpty {
                                    lotteryRepository.getPrizes(
                                        resultId,
                                        1,
                                        revisionId
                                    )
                                }
                        boosterPrizes = boosterPrizeEntities.toPrizeItem()
                    }

                    val carouselItem = ResultCarouselItem(
                        lottery,
                        it,
                        false,
                        lottery.calendarIconId,
                        prizeItems,
                        boosters,
                        boosterPrizes
                    )
                    carouselItems.add(carouselItem)
                }
                val checkerItem = LotteryCheckerItem(
                    lottery,
                    carouselItems,
                    userTickets,
                    false
                )
                newList.add(checkerItem)
            }
            // Maps each lottery id to its position, e.g. order [A, B, C] gives A→0, B→1, C→2, so a
            // list [C, A] sorts to [A, C].
            val lotteriesOrder = getOrderedLotteries()
                .withIndex()
                .associate { it.value.id to it.index }
            // Ids missing from the order map yield a null key, which sortBy places first.
            if (newList.size > 1) {
                newList.sortBy { lotteriesOrder[it.lottery.id] }
            }
            items.onNext(newList)
            // Posted only after the list is emitted, inside the same coroutine.
            isDisabled.postValue(helloRepository.isDisabled())
        }
    }

    suspend fun getOrderedLotteries(): List<Lottery> {
        // Assigning value directly requires the main thread, so this suspend function must be
        // called from there (viewModelScope's default dispatcher is).
        lotteries.value = lotteryRepository
            .getAll()
            .mapNotNull { lotteryEntity ->
                AppPreferences.selectedLotteries.firstOrNull { it.id == lotteryEntity.id }
            }
        return lotteries.value.orEmpty()
    }

    fun deleteUserTicket(ticketId: Long, isGenerated: Boolean) {
        viewModelScope.launch {
            // Generated tickets are reverted rather than deleted; the coroutine reports no result
            // or error back to the caller.
            if (isGenerated) {
                ticketRepository.revertSavedGeneratedTicket(ticketId)
            } else {
                ticketRepository.delete(ticketId)
            }
        }
    }
}
