/*
 * Extends ResultItem with a mutable active flag, a calendar icon id, prizes, and child results
 * with their own prizes.
 */
package uk.co.solrinex.multiapp.data.model.items

import uk.co.solrinex.multiapp.data.local.db.views.ResultWithBalls
import uk.co.solrinex.multiapp.data.model.lottery.Lottery

/**
 * The lottery and resultWithBalls are handed to ResultItem, not kept here.
 */
class ResultCarouselItem(
  lottery: Lottery, resultWithBalls: ResultWithBalls, var active: Boolean,
  val calendarIconId: Int,
  val prizes: List<PrizeItem>,
  val childResults: List<ResultWithBalls>,
  val childPrizes: List<PrizeItem>) : ResultItem(lottery, resultWithBalls)
