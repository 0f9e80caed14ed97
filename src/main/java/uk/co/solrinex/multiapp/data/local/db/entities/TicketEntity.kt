/*
 * Stores a ticket per lottery with label, url and two flags.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keying on lottery_id allows one ticket per lottery, and active and disable both default to true.
 */
@Entity(tableName = "ticket")
data class TicketEntity(
    @PrimaryKey @ColumnInfo(name = "lottery_id") val lotteryId: Long,
    @ColumnInfo(name = "label") val label: String?,
    @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "active") val active: Boolean = true,
    @ColumnInfo(name = "disable") val disable: Boolean = true
)
