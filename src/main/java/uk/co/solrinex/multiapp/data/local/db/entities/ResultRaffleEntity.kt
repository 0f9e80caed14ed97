/*
 * Records one raffle ball per result in table result_raffle, holding its string value, a drawn
 * flag stored as an Int and the lottery id.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key allows only one row per ball within a result.
 */
@Entity(tableName = "result_raffle", primaryKeys = ["result_id", "ball_id"])
data class ResultRaffleEntity(
    @ColumnInfo(name = "result_id", index = true) val resultId: Long,
    @ColumnInfo(name = "ball_id", index = true) val ballId: Int,
    @ColumnInfo(name = "value") var value: String,
    @ColumnInfo(name = "is_drawn") val drawn: Int,
    @ColumnInfo(name = "lottery_id") val lotteryId: Long
)
