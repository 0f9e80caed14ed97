/*
 * Extension helpers that turn lottery data into values ready for display: ball sorting, prize
 * formatting and lookup, ball-set colours, recycler setup and row layout. The isSpecialBallId and
 * isMainBallId checks sort balls and count matches. getPrizeMatchConfig or getFloridaMatchConfig
 * then picks a PrizeMatchConfig, and getCorrespondingPrize pairs it with a PrizeItem built by
 * toPrizeItem. getRowItems splits a ball list into RowItem rows according to the lottery's draw
 * type.
 */
package uk.co.solrinex.multiapp.util

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.DecimalFormat

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.db.views.PrizeWithType
import uk.co.solrinex.multiapp.data.model.enums.DrawType
import uk.co.solrinex.multiapp.data.model.enums.RowItemType
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.PrizeItem
import uk.co.solrinex.multiapp.data.model.items.RowItem
import uk.co.solrinex.multiapp.data.model.lottery.BallSet
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.model.lottery.PrizeMatchConfig
import uk.co.solrinex.multiapp.ui.common.decorators.MarginItemDecoration

/**
 * sortedBy is stable, so the second sort moves balls with id 1 ahead of all others while each
 * group keeps its draw order.
 */
fun List<BallItem.Result>.sortByDrawOrder() = this.sortedBy { it.drawOrder }.sortedBy { it.ballId.isSpecialBallId() }

/**
 * Values that do not parse give a null key, which sortedBy places before every number; the second
 * stable sort then groups id 1 first.
 */
fun <T : BallItem.IBallItem> List<T>.sortByAscending(): List<T> =
    this.sortedBy { it.value.parseToIntOrNull() }.sortedBy { it.ballId.isSpecialBallId() }

/**
 * Decimals are shown only when asked for and the amount is above zero, so 1234.5 with decimals
 * gives the currency followed by "1,234.50", while zero or a negative amount always uses the
 * whole-number pattern.
 */
fun Double.formatPrize(currency: String, useDecimalPlaces: Boolean) = if (useDecimalPlaces && this > 0) "$currency${DecimalFormat("#,###.00").format(this)}" else "$currency${DecimalFormat("#,###").format(this)}"

/**
 * Null winners, amount or totalAmount become -1.0, and rollover counts as true only when it equals
 * 1; the boolean flag is true only for prize id 117.
 */
fun List<PrizeWithType>.toPrizeItem(): List<PrizeItem> = this.map { PrizeItem(it.name, it.order, it.prizeId == 117, it.currency, it.winners ?: -1.0, it.amount ?: -1.0, it.totalAmount ?: -1.0, it.prizeId, it.rollover.toBoolean()) }

/**
 * Returns null when no config, or more than one config, has exactly these main and special counts.
 */
fun MutableList<BallItem.Match>.getPrizeMatchConfig(lottery: Lottery): PrizeMatchConfig? {
    val mainCount = this.count { it.match && it.ballId.isMainBallId(lottery) }
    // Ball 48 is left out of the special count and handled separately below.
    var specialCount = this.count { it.match && it.ballId.isSpecialBallId() && it.ballId != 48 }
    val powerBallMatched = this.any { it.match && it.ballId == 48 }
    // Five main balls together with ball 48 use the config whose specialBalls is -1
    if (mainCount == 5 && powerBallMatched)
        specialCount = -1
    return lottery.prizeMatchConfig.singleOrNull { it.mainBalls == mainCount && it.specialBalls == specialCount }
}

/**
 * The multiplier is compared against specialBalls in place of a special-ball count.
 */
fun MutableList<BallItem.Match>.getFloridaMatchConfig(lottery: Lottery, multiplier: Int): PrizeMatchConfig? {
    val mainCount = this.count { it.match && it.ballId.isMainBallId(lottery) }
    return lottery.prizeMatchConfig.singleOrNull { it.mainBalls == mainCount && it.specialBalls == multiplier }
}

/**
 * Finds the single prize whose id equals the config's prizeId and, when the config is not null,
 * copies the config's specificPrize onto that prize object.
 */
fun PrizeMatchConfig?.getCorrespondingPrize(prizes: List<PrizeItem>): PrizeItem? =
    prizes.singleOrNull { this?.prizeId == it.id }.apply { this@getCorrespondingPrize?.let { this?.specificPrize = it.specificPrize } }

/**
 * Any exception during parsing, not only bad formats, yields null.
 */
fun String.parseToIntOrNull(): Int? = try {
    this.toInt()
} catch (e: Exception) {
    null
}

/**
 * Any id other than 1 counts as special, whatever the lottery.
 */
fun Int.isSpecialBallId(): Boolean = this != 1
/**
 * With a single ball set, no id is special here and every id is main in isMainBallId.
 */
fun Int.isSpecialBallId(lottery: Lottery): Boolean = if (lottery.ballSets.size > 1) this == lottery.ballSets[1].id else false
fun Int.isMainBallId(lottery: Lottery): Boolean = if (lottery.ballSets.size > 1) this == lottery.ballSets[0].id else true

/**
 * These three lookups take the first ball set with this id and fall back to a fixed colour
 * resource when none matches.
 */
fun Int.strokeColour(lottery: Lottery): Int = lottery.ballSets.firstOrNull { it.id == this }?.strokeColour
        ?: R.color.colourBlack

fun Int.ballColour(lottery: Lottery): Int = lottery.ballSets.firstOrNull { it.id == this }?.colour
        ?: R.color.mainLottoBall1Colour

fun Int.textColour(lottery: Lottery): Int = lottery.ballSets.firstOrNull { it.id == this }?.textColour
        ?: R.color.colourBlack

fun RecyclerView.asBallRecycler(context: Context) {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    // Each call adds another decoration, so calling this twice on one recycler stacks the margins.
    addItemDecoration(MarginItemDecoration(0, 5, 5, 5))
}

fun RecyclerView.asResultRecycler(context: Context) {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    addItemDecoration(MarginItemDecoration(0, 5, 5, 5))
}

/**
 * Only 1 maps to true; 0, 2 and negatives all map to false.
 */
fun Int.toBoolean() = this == 1
fun Boolean.toInt() = if (this) 1 else 0

fun Uri.openInBrowser(context: Context) {
    ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, this), null)
}

/**
 * Pads single digits, so 7 becomes "07" and 12 stays "12".
 */
fun Int.appendLeadingZero(): String = if (this < 10) "0$this" else "$this"


fun List<BallItem.IBallItem>.getRowItems(lottery: Lottery): ArrayList<RowItem> {
    val rowBalls = mutableListOf<BallItem.IBallItem>()
    val rows = arrayListOf<RowItem>()
    val balls = toMutableList()

    // Default row width; Standard draws outside 9 to 23 balls always use rows of 8.
    var fitsBalls = 8
    Log.d("FitsBalls", fitsBalls.toString())

    when (lottery.drawType) {
        DrawType.Standard -> {
            if (balls.size > 8 && balls.size < 24) {
                Log.d("FitsBalls", fitsBalls.toString())
                // Narrow the rows while the last one would hold only one to three balls
                while (balls.size % fitsBalls != 0 && balls.size % fitsBalls <= 3) {
                    fitsBalls--
                    if (fitsBalls == 4) {
                        // Dropping to 4 would make rows too narrow, so the width resets to 7 and
                        // the loop ends.
                        fitsBalls = 7
                        break
                    }
                }
            }
            balls.forEach {
                rowBalls.add(it)
                if (rowBalls.size == fitsBalls) {
                    // The row gets a copy because rowBalls is cleared and reused for the next row.
                    rows.add(RowItem(itemType = RowItemType.BallRow, title = "", ballList = rowBalls.toList(), lottery = lottery))
                    rowBalls.clear()
                }
            }
            // Emits the short final row left over when the ball count is not a multiple of the
            // width.
            if (rowBalls.isNotEmpty()) {
                rows.add(RowItem(itemType = RowItemType.BallRow, title = "", ballList = rowBalls.toList(), lottery = lottery))
                rowBalls.clear()
            }
        }
        DrawType.Headered -> {
            // Placeholder set with id 0 so that the first ball normally differs and starts a
            // header.
            var currentSet: BallSet = BallSet(0)
            balls.forEach {
                if (it.ballId != currentSet.id) {
                    lottery.ballSets.firstOrNull { b -> b.id == it.ballId }?.let { b ->
                        currentSet = b
                    }
                    // Closes the pending row of the previous set before the new header; balls are
                    // never pending before the first header.
                    if (rows.isNotEmpty() && rowBalls.isNotEmpty()) {
                        rows.add(RowItem(itemType = RowItemType.BallRow, title = "", ballList = rowBalls.toList(), lottery = lottery))
                        rowBalls.clear()
                    }
                    rows.add(RowItem(itemType = RowItemType.Header, title = currentSet.name, ballList = emptyList(), lottery = lottery))
                }
                rowBalls.add(it)
                when {
                    // Balls of a non-integer set each get their own NonInt row; other sets fill
                    // rows of up to 8.
                    currentSet.isNonInt -> {
                        rows.add(RowItem(itemType = RowItemType.NonInt, title = "", ballList = rowBalls.toList(), lottery = lottery))
                        rowBalls.clear()
                    }
                    rowBalls.size == 8 -> {
                        rows.add(RowItem(itemType = RowItemType.BallRow, title = "", ballList = rowBalls.toList(), lottery = lottery))
                        rowBalls.clear()
                    }
                }
            }

            if (rowBalls.isNotEmpty()) {
                rows.add(RowItem(itemType = RowItemType.BallRow, title = "", ballList = rowBalls.toList(), lottery = lottery))
                rowBalls.clear()
            }
        }
        DrawType.NonInt -> {
            balls.forEach {
                rowBalls.add(it)
                // Each ball becomes its own single-item row.
                rows.add(RowItem(itemType = RowItemType.SingleItemRow, title = "", ballList = rowBalls.toList(), lottery = lottery))
                rowBalls.clear()
            }
        }
    }
    return rows
}

fun Float.toDP(): Float {
    // Uses the system display metrics, so 10f at density 2.0 returns 20f.
    val metrics = Resources.getSystem().displayMetrics
    return (this * metrics.density)
}
