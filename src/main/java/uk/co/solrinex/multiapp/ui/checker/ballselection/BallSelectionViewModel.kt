/*
 * Builds per-lottery ball-selection settings for the checker screen and passes ticket saves,
 * updates and loads on to the ticket repository. loadData reads all lottery ids and polls for
 * their balls. It keeps only lotteries that are in AppPreferences.selectedLotteries with
 * showInChecker set, and posts one SelectionConfig per kept lottery to config. loadTicket posts to
 * editTicket, and setQuickCheckTicket pushes an unsaved Checker ticket into the repository's
 * quickCheckTicket stream. Repository calls run in viewModelScope, so their results arrive later
 * through LiveData rather than as return values.
 */
package uk.co.solrinex.multiapp.ui.checker.ballselection

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uk.co.solrinex.multiapp.data.local.db.views.BallWithLottery
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.UserTicketItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository
import uk.co.solrinex.multiapp.data.repositories.TicketRepository
import uk.co.solrinex.multiapp.util.isMainBallId

class BallSelectionViewModel @Inject constructor(
    private val lotteryRepository: LotteryRepository,
    private val ticketRepository: TicketRepository
) : ViewModel() {

    /**
     * Receives the whole list once per loadData run, replacing the previous value; the list can be
     * empty.
     */
    val config: MutableLiveData<List<SelectionConfig>> = MutableLiveData()

    fun loadData() {
        viewModelScope.launch {

            val lotteriesIds = lotteryRepository.getAll().map { it.id }
            Log.i("LOTTERIES", lotteriesIds.toString())

            // Sorting by descending maxValue means the firstOrNull searches below pick the
            // matching ball with the widest range for each lottery.
            var balls = lotteryRepository.getBalls(lotteriesIds).sortedByDescending { it.maxValue }

            // Balls may not be stored yet; poll for a while until they appear.
            var counter = 0
            // Retries at most 100 times, 500 ms apart (about 50 seconds). If balls are still
            // empty, every kept lottery gets main quantity 0, special quantity -1 and empty item
            // lists.
            while (balls.isEmpty() && counter < 100) {
                counter++
                delay(500)
                balls = lotteryRepository.getBalls(lotteriesIds).sortedByDescending { it.maxValue }
            }

            val configs = mutableListOf<SelectionConfig>()
            lotteriesIds.forEach { Log.i("LOTTO", "$it")}
            // singleOrNull also returns null when an id appears more than once in
            // selectedLotteries, so such lotteries are skipped just like missing or hidden ones.
            lotteriesIds.forEach { lottoId ->

                val selectedLottery =
                    AppPreferences.selectedLotteries.singleOrNull { lottery -> lottery.id == lottoId }
                if (selectedLottery == null || !selectedLottery.showInChecker) {
                    return@forEach
                }

                val ballsForLottery = balls.filter { it.lotteryId == lottoId }

                val lotteryMainBall = ballsForLottery.firstOrNull { ball ->
                    ball.ballId.isMainBallId(ball.lottery)
                }

                // Any ball other than id 1 with a positive quantity qualifies, so this can be the
                // same ball chosen as the main ball when that ball's id is not 1.
                val lotterySpecialBall =
                    ballsForLottery.firstOrNull { it.ballId != 1 && it.quantity > 0 }

                Log.d("SpecialBallValue", "${lotterySpecialBall?.quantity}")

                val mainBallQuantity = lotteryMainBall?.quantity ?: 0
                // -1 marks a missing special ball, while a missing main ball gives 0.
                val specialBallQuantity = lotterySpecialBall?.quantity ?: -1

                val selectedMainBalls = getUserTicketBallItems(lotteryMainBall)
                val selectedSpecialBalls = getUserTicketBallItems(lotterySpecialBall)

                val drawDays = selectedLottery.drawDays
                // Copies the draw days into a new list, so later edits to the config's mutable
                // selectedDays do not change the lottery's own drawDays.
                val selectedDays = ArrayList(drawDays)

                configs.add(
                    SelectionConfig(
                        selectedLottery,
                        mainBallQuantity,
                        specialBallQuantity,
                        selectedMainBalls,
                        selectedSpecialBalls,
                        selectedDays
                    )
                )
            }

            config.postValue(configs)
        }
    }

    /**
     * Returns one enabled, unselected item per selectable value of the ball, with values as
     * strings, or an empty list when no ball was found.
     */
    private fun getUserTicketBallItems(
        ball: BallWithLottery?
    ): List<BallItem.UserTicket> =
        if (ball != null) {
            // Ball 184 uses a fixed set of values instead of a 1..max range
            if(ball.ballId == 184) {
                listOf(2, 3, 4, 5, 10).map { value ->
                    BallItem.UserTicket(
                        ball.name,
                        disabled = false,
                        selected = false,
                        value = value.toString(),
                        ballId = ball.ballId,
                        lottery = ball.lottery
                    )
                }
            } else {
                (1..ball.maxValue).map { value ->
                    BallItem.UserTicket(
                        ball.name,
                        disabled = false,
                        selected = false,
                        value = value.toString(),
                        ballId = ball.ballId,
                        lottery = ball.lottery
                    )
                }
            }
        } else {
            emptyList()
        }

    fun saveTicket(
        lotteryId: Long,
        name: String?,
        balls: List<BallItem.UserTicket>,
        days: List<Int>
    ) {
        viewModelScope.launch {
            // Saved with generated = false, so it is stored as a checker ticket.
            ticketRepository.addTicket(lotteryId, name, balls, generated = false, days)
        }
    }

    fun updateTicket(
        ticketId: Long,
        name: String?,
        balls: List<BallItem.UserTicket>,
        days: List<Int>
    ) {
        viewModelScope.launch {
            ticketRepository.updateTicket(ticketId, name, balls, days)
        }
    }

    /**
     * The ticket is not returned; observers get it through editTicket once the repository call
     * finishes.
     */
    fun loadTicket(ticketId: Long) {
        viewModelScope.launch {
            val checkerTicket = ticketRepository.getCheckerTicket(ticketId)
            editTicket.postValue(checkerTicket)
        }
    }

    /**
     * The ticket is built with id -1 and is not stored through addTicket; each ball becomes a
     * Match with both flags false, keeping its value, ballId and lottery.
     */
    fun setQuickCheckTicket(lottery: Lottery, name: String, balls: List<BallItem.UserTicket>) {
        ticketRepository.quickCheckTicket.onNext(
            UserTicketItem.Checker(
                id = -1,
                name,
                balls = balls.map {
                    BallItem.Match(
                        false,
                        false,
                        it.value,
                        it.ballId,
                        it.lottery
                    )
                }.toMutableList() as ArrayList<BallItem.Match>,
                "",
                false,
                lottery.id,
                false,
                lottery.drawDays,
                false,
                "",
                0,
                0
            )
        )
    }

    /**
     * Set only by loadTicket.
     */
    val editTicket: MutableLiveData<UserTicketItem.Checker> = MutableLiveData()

    /**
     * Emitted through config, one per shown lottery. selectedDays is a var holding a mutable list,
     * so the selected days can be changed after the config is built.
     */
    data class SelectionConfig (
        val lottery: Lottery,
        val mainBallQuantity: Int,
        val specialBallQuantity: Int,
        val mainBallItems: List<BallItem.UserTicket>,
        val specialBallItems: List<BallItem.UserTicket>?,
        var selectedDays: ArrayList<Int>
    )
}
