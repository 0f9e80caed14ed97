/*
 * Defines the Room row stored in user_tickets for a ticket the user holds. Each row points at a
 * lottery row through lottery_id, so deleting that lottery also deletes its tickets.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Date

@Entity(
    tableName = "user_tickets",
    foreignKeys =
        [
            ForeignKey(
                entity = LotteryEntity::class,
                parentColumns = ["id"],
                childColumns = ["lottery_id"],
                onDelete = ForeignKey.CASCADE,
            )],
)
/**
 * timestamp defaults to the moment the object is built, not when it is stored. An id of 0 lets
 * Room assign the next key on insert.
 */
data class UserTicketEntity(
    @ColumnInfo(name = "lottery_id") val lotteryId: Long,
    @ColumnInfo(name = "name") val name: String?,
    @ColumnInfo(name = "og_name") val ogName: String?,
    @ColumnInfo(name = "save") val savedToChecker: Boolean,
    @ColumnInfo(name = "generated") val generated: Boolean,
    @ColumnInfo(name = "days") val days: String,
    @ColumnInfo(name = "timestamp") val timestamp: Date = Calendar.getInstance().time,
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
)
