/*
 * Room table holding one ball row per resultId and ballId pair, with the ball value kept as text.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.Entity
import androidx.room.Index

@Entity(tableName = "ResultBall", primaryKeys = ["resultId", "ballId"],
    indices = [
        Index(value = ["resultId"]),
        Index(value = ["ballId"])
    ]
)
data class ResultBallEntity (
    val resultId: Long,
    val ballId: Int,
    val value: String,
    val drawn: Int
)
