/*
 * Stores dated revisions of each lottery with ball-order and multiple-draws settings.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.util.Date

/**
 * The key pairs lottery_id with revision_id, and Room can store startDate only through a Date type
 * converter.
 */
@Entity(tableName = "revision", primaryKeys = ["lottery_id", "revision_id"])
data class RevisionEntity(
    @ColumnInfo(name = "lottery_id", index = true) val lotteryId: Long,
    @ColumnInfo(name = "revision_id") val id: Long,
    @ColumnInfo(name = "start_date") val startDate: Date,
    @ColumnInfo(name = "balls_in_order") val ballsInOrder: Int,
    @ColumnInfo(name = "multiple_draws_per_day") val multipleDrawsPerDay: Boolean
)
