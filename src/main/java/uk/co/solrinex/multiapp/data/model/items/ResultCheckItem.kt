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
   * Groups matched balls by the lottery's ball sets, in set order, sorting each group ascending;
   * balls whose ballId matches no set are dropped.
   */
  fun ballsInSetOrder(): List<BallItem.Match> {

    // Shadows the balls property; this.balls refers to the input list.
    val balls = mutableListOf<BallItem.Match>()

    lottery.ballSets.forEach { set ->

      val list = this.balls.filter { it.ballId == set.id }

      val res = list.sortByAscending()

      balls.addAll(res)
    }

    return balls
  }
}
