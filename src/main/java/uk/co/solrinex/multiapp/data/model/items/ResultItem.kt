/*
 * Wraps one stored result and its balls for a lottery, building the display date, a list of ball
 * items sorted ascending and a draw-order flag once, when init calls mapResult. mapResult builds
 * each ball through the open createBallItem, so a subclass can change how balls are made. Both
 * ordering methods regroup the already-built balls by the lottery's ball sets.
 */
package uk.co.solrinex.multiapp.data.model.items

import uk.co.solrinex.multiapp.data.local.db.entities.ResultBallEntity
import uk.co.solrinex.multiapp.data.local.db.views.ResultWithBalls
import uk.co.solrinex.multiapp.data.model.items.BallItem.Result
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.util.sortByAscending
import uk.co.solrinex.multiapp.util.sortByDrawOrder
import uk.co.solrinex.multiapp.util.toResultDate

open class ResultItem(
    val lottery: Lottery,
    private val resultWithBalls: ResultWithBalls
) {
    val result = resultWithBalls.result
    var resultDate = ""
    var balls: List<Result> = mutableListOf()
    var ballsSortable = false

    init {
        mapResult()
    }

    /**
     * Concatenates per-set groups in the order of lottery.ballSets, sorting within each set
     * ascending; a ball whose ballId matches no set is left out.
     */
    fun ballsInSetOrder(): List<Result> {
        val newResults = mutableListOf<Result>()
        lottery.ballSets.forEach { set ->
            val setResults = balls.filter { it.ballId == set.id }
            newResults.addAll(setResults.sortByAscending())
        }
        return newResults
    }

    /**
     * Uses the same set grouping, but sorts inside each set by draw order, so the result is only
     * meaningful when ballsSortable is true.
     */
    fun ballsInSetOrderSortedByDrawOrder(): List<Result> {
        val newResults = mutableListOf<Result>()
        lottery.ballSets.forEach { set ->
            val setResults = balls.filter { it.ballId == set.id }
            newResults.addAll(setResults.sortByDrawOrder())
        }
        return newResults
    }

    private fun mapResult() {
        // A null resultDate becomes an empty string.
        resultDate = resultWithBalls.result.resultDate?.toResultDate(lottery.showTimeForResults).orEmpty()
        balls = (resultWithBalls.balls ?: emptyList()).map(::createBallItem).sortByAscending()
        // Sorting by draw order only makes sense when every ball has a draw order
        ballsSortable = balls.all { it.drawOrder > 0 }
    }

    open fun createBallItem(ball: ResultBallEntity): Result {
        return Result(
            ball.drawn,
            ball.value,
            ball.ballId,
            lottery)
    }
}
