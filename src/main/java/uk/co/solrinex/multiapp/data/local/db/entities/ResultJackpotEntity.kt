/*
 * Holds one jackpot amount per row, linked to a result, group and prize through indexed columns.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * An id of 0 makes Room assign local_id on insert, so the same result, group and prize may appear
 * more than once.
 */
@Entity(tableName = "result_jackpot")
data class ResultJackpotEntity(
    @ColumnInfo(name = "result_id", index = true) val resultId: Long,
    @ColumnInfo(name = "group_id", index = true) val groupId: Int,
    @ColumnInfo(name = "prize_id", index = true) val prizeId: Long,
    @ColumnInfo(name = "jackpot") val jackpot: Double,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "local_id") val id: Long = 0
)
