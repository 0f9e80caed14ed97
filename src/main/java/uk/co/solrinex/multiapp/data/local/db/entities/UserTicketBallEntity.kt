/*
 * Stores one string ball value per row, linked to a ticket and a ball.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room generates local_id from the default 0, so ticket and ball pairs may repeat.
 */
@Entity(tableName = "user_ticket_ball")
data class UserTicketBallEntity(
    @ColumnInfo(name = "ticket_id") val ticketId: Long,
    @ColumnInfo(name = "value") val value: String,
    @ColumnInfo(name = "ball_id") val ballId: Int,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "local_id") val id: Long = 0
)
