/*
 * Room table of reminder times per lotteryId; leaving id at 0 lets Room generate the key on
 * insert.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Reminder")
data class ReminderEntity(
    val day: Int,
    val hour: Int,
    val minute: Int,
    val lotteryId: Long,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L)
