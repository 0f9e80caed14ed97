package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import uk.co.solrinex.multiapp.data.model.enums.NotificationType

/**
 * Indexed by type so rows can be looked up per notification type; lotteryId and value are stored
 * as given. One row per lottery and type.
 */
@Entity(tableName = "notifications", primaryKeys = ["lottery_id", "type"])
data class NotificationEntity(
    @ColumnInfo(index = true)
    val type: NotificationType,
    @ColumnInfo(name = "lottery_id")
    val lotteryId: Long,
    val value: String)
