/*
 * Holds one query row of a lottery's ball settings and attaches the matching Lottery from the
 * selected lotteries.
 */
package uk.co.solrinex.multiapp.data.local.db.views

import androidx.room.ColumnInfo
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.lottery.Lottery

data class BallWithLottery(
    @ColumnInfo(name = "lottery_id") val lotteryId: Long,
    @ColumnInfo(name = "ball_id") val ballId: Int,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "max_value") val maxValue: Int,
    @ColumnInfo(name = "quantity") val quantity: Int,
) {
    /**
     * This runs when the row is built and throws unless exactly one selected lottery has this id.
     */
    val lottery: Lottery = AppPreferences.selectedLotteries.single { it.id == lotteryId }
}
