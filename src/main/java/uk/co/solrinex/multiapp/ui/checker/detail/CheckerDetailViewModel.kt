/*
 * Compares one user ticket with every stored draw of a lottery and builds the rows of the checker
 * detail screen. The ticket comes either from loadTicket by id or from each emission of the
 * quick-check stream, and both paths end in loadData. For each draw, loadData uses getBalls to
 * mark the drawn balls the ticket holds, fetches that draw's prizes, turns them into text with
 * ticketPrize and counts wins in linked raffle draws. The finished list is published through
 * model, next to isDisabled, and the quick-check subscription is kept in disposables until
 * onCleared.
 */
package uk.co.solrinex.multiapp.ui.checker.detail

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import uk.co.solrinex.multiapp.data.local.db.entities.ResultBallEntity
import uk.co.solrinex.multiapp.data.local.db.views.ResultWithBalls
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.PrizeItem
import uk.co.solrinex.multiapp.data.model.items.ResultCheckItem
import uk.co.solrinex.multiapp.data.model.items.UserTicketItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.model.lottery.LotteryList
import uk.co.solrinex.multiapp.data.repositories.HelloRepository
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository
import uk.co.solrinex.multiapp.data.repositories.TicketRepository
import uk.co.solrinex.multiapp.util.getPrizeDisplay
import uk.co.solrinex.multiapp.util.getCorrespondingPrize
import uk.co.solrinex.multiapp.util.getFloridaMatchConfig
import uk.co.solrinex.multiapp.util.getPrizeMatchConfig
import uk.co.solrinex.multiapp.util.isSpecialBallId
import uk.co.solrinex.multiapp.util.toPrizeItem

class CheckerDetailViewModel @Inject constructor(private val helloRepository: HelloRepository,
                                                 private val lotteryRepository: LotteryRepository,
                                                 private val ticketRepository : TicketRepository) : ViewModel() {

    data class Model(
        val userTicketItem: UserTicketItem.Checker,
        val results : List<ResultCheckItem>,
    )

    /**
     * Replaced as a whole on every load. It is set from a coroutine in viewModelScope, so it runs
     * on the main thread.
     */
    val model = MutableLiveData<Model>()
    val isDisabled = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()

    fun loadTicket(ticketId: Long, lottery: Lottery) {

        viewModelScope.launch {
            val ticket = ticketRepository.getCheckerTicket(ticketId)
            loadData(ticket, lottery)
        }
    }

    fun loadQuickCheck(lottery: Lottery) {
        // Every emission rebuilds the full result list. doOnNext runs on the io scheduler, but
        // loadData hands its work to viewModelScope, so model is still written from that scope.
        disposables.add(ticketRepository.quickCheckTicket
            .subscribeOn(Schedulers.io())
            .doOnNext { ticket ->
                loadData(ticket, lottery)
            }
            .subscribe(
                {},
                { e -> Log.e("QuickCheckError", "Error observing", e) }
            ))
    }

    override fun onCleared() {
        // Disposing stops quick-check emissions from reaching loadData once the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }

    private fun loadData(ticket: UserTicketItem.Checker, lottery: Lottery) {
        viewModelScope.launch {
        // Sorts ascending with null dates first and then reverses, so draws run newest first and
        // undated ones come last. For example, null, D1, D2 with D1 before D2 becomes D2, D1,
        // null.
        val results = lotteryRepository.getPartialDrawHistory(listOf(lottery.id))
            .sortedWith(compareBy<ResultWithBalls, Date?>(nullsFirst()) { it.result.resultDate }.reversed()
            ).map {
                val resultId = it.result.resultId
                val revisionId = it.result.revisionId ?: 0L
                val balls = getBalls(ticket, it, lottery)
                // When the selected country has no prizes for this draw, the lookup is repeated
                // with country id 1. A missing revision is treated as 0 in both lookups.
                val prizes = lotteryRepository.getPrizes (resultId, AppPreferences.selectedCountry.id, revisionId).ifEmpty {
                    lotteryRepository.getPrizes(resultId, 1, revisionId)
                }
                // The raw revisionId is passed, possibly null, while the prize lookups above use 0
                // in its place.
                val prize = ticketPrize(ticket, balls, prizes.toPrizeItem(), lottery, it.result.revisionId)

                var childLotteryName = ""
                var childWins = 0
                var totalCount = 0

                if (lottery.raffles.isNotEmpty()) {

                    // children only count when the first one carries ball 91
                    val childResults = lotteryRepository.getChildrenFromResult(
                        it.result.resultId,
                        it.result.revisionId ?: 0L,
                        lottery.raffles

                    ).distinct().let { children ->
                        if (children.firstOrNull()?.balls?.filter { ball -> ball.ballId == 91 }.isNullOrEmpty()) emptyList() else children
                    }

                    // The map is used only for its effect on the counters. totalCount ends as the
                    // number of kept children, and childLotteryName ends as the name of the last
                    // child.
                    childResults.map { child ->
                        totalCount += 1
                        // single throws unless exactly one raffle in LotteryList has the child's
                        // lottery id.
                        val childLottery = LotteryList.raffles.single { lottery -> lottery.id == child.result.lotteryId}
                        childLotteryName = childLottery.localisedName()
                        val childBalls = getBalls(ticket, child, childLottery)
                        val childPrizes = lotteryRepository.getPrizes(
                                child.result.resultId,
                                AppPreferences.selectedCountry.id,
                                child.result.revisionId ?: 0L
                            ).ifEmpty {
                                lotteryRepository.getPrizes(child.result.resultId, 1, child.result.revisionId ?: 0L)
                            }
                        // A child counts as a win whenever a prize matches its ball configuration,
                        // whatever that prize is.
                        val raffleWin = childBalls.getPrizeMatchConfig(childLottery).getCorrespondingPrize(
                                childPrizes.toPrizeItem()
                            )
                        if (raffleWin != null) {
                            Log.d("ChildResults", raffleWin.toString())
                            childWins += 1
                        }
                    }
                }
                ResultCheckItem(lottery, it.result.resultDate, balls, prize, childWins, childLotteryName, totalCount)
            }

            // Posted before model is set. On the main thread, an observer may therefore see model
            // first.
            isDisabled.postValue(helloRepository.isDisabled())
            model.value = Model(
                userTicketItem = ticket,
                results = results)
        }
    }

    private fun getBalls(
        ticket: UserTicketItem.Checker,
        result: ResultWithBalls,
        lottery: Lottery
    ): ArrayList<BallItem.Match> {
        // The values are compared as strings, so "12", "3", "7" stay in that order. The second
        // sort is stable and moves special balls to the end while keeping their value order.
        return (result.balls ?: emptyList()).sortedWith(compareBy<ResultBallEntity, String?>(nullsFirst()) { it.value })
            .sortedWith(compareBy { it.ballId.isSpecialBallId(lottery) }).fold(arrayListOf<BallItem.Match>()) { acc, currentBall ->
                var match = false
                val ballId = currentBall.ballId
                ticket.balls.forEach { ball ->
                    val ballIdMatch = (ball.ballId == currentBall.ballId)
                    val valueMatch = ball.value == currentBall.value
                    // A bonus match needs equal values, a lottery with a bonus ball, and the drawn
                    // ball being that bonus ball. The ticket ball must have id 1 or the same id as
                    // the drawn ball.
                    val isBonus =
                        valueMatch && lottery.hasBonus && lottery.bonusBallID() == ballId && (ball.ballId == 1 || ballIdMatch)

                    if ((valueMatch && ballIdMatch) || isBonus) {
                        match = true
                    }
                }
                // Adds one entry per drawn ball, in the sorted order.
                acc.add(BallItem.Match(match, false, currentBall.value, ballId, lottery))
                acc
            }
    }
}

/**
 * The prize text of [ticket] against one draw: [balls] are the drawn balls, each marked where the
 * ticket holds it, and [prizes] that draw's prizes. Empty when nothing is won.
 */
internal fun ticketPrize(ticket: UserTicketItem.Checker, balls: MutableList<BallItem.Match>, prizes: List<PrizeItem>, lottery: Lottery, revisionId: Long?): String {
    // Null when no prize fits the matched balls.
    var matchPrize = balls.getPrizeMatchConfig(lottery).getCorrespondingPrize(prizes)

    // For lottery 10 the result is always recomputed. For lottery 771 it is recomputed only when
    // the standard match found nothing.
    if (lottery.id == 10L || (lottery.id == 771L && matchPrize == null)) {
        // Uses the value of the ticket's ball with id 184, or 2 when the ticket has none. A value
        // of "3" gives a multiplier of 3.
        val specialBallNo = ticket.balls.find { it.ballId == 184 }?.value?.toInt() ?: 2
        // When the revision is 10, the multiplier is 0, whatever the ticket holds.
        val multiplier = if (revisionId?.toInt() == 10) 0 else specialBallNo
        matchPrize =
            balls.getFloridaMatchConfig(lottery, multiplier).getCorrespondingPrize(prizes)
    }

    var prize = ""
    if (matchPrize != null) {
        prize =
            getPrizeDisplay(lottery.id, matchPrize.id, matchPrize.amount, matchPrize.currency, lottery.useDecimalPlaces)

        if (lottery.isHotpicks) {
            // Compares the number of ticket balls with the number of matched drawn balls. A ticket
            // with 5 balls and 4 matches shows no prize.
            if (ticket.balls.count() != balls.count { it.match }) {
                prize = "" //hide the prize when only some balls are matched
            }
        }
        // A specificPrize text replaces the computed display, and this also undoes the Hotpicks
        // blanking.
        matchPrize.specificPrize?.let { specificPrize -> prize = specificPrize  }
    }
    return prize
}
