/*
 * Pairs a lottery with a result date, match balls, a prize and raffle counts, and orders the balls
 * by ball set.
 */
package uk.co.solrinex.multiapp.data.model.items

import java.util.Date

import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.util.sortByAscending

data class ResultCheckItem(private val lottery: Lottery, val resultDate: Date?,
                           var balls: ArrayList<BallItem.Match>,
                           var prize: String,
                           var raffleWins: Int,
                           var raffleName: String,
                           var raffleCount: Int) {
  /**
   * For sets A then B, A's balls come first, and each group is sorted by sortByAscending.
   */
  fun ballsInSetOrder(): List<BallItem.Match> {

    val sortedBalls = mutableListOf<BallItem.Match>()

    // Balls whose ballId matches no set id are dropped.
    lottery.ballSets.forEach { set ->

      sortedBalls.addAll(balls.filter { it.ballId == set.id }.sortByAscending())
    }

    return sortedBalls
  }
}
