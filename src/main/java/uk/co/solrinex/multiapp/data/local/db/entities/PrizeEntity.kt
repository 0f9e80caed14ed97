/*
 * Room table holding one prize row per prize type and result.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.Entity
import androidx.room.Index

/**
 * Separate indices let queries filter on either key column alone.
 */
@Entity(tableName = "Prize",
    primaryKeys = ["prizeTypeId", "resultId"],
    indices = [
        Index(value = ["prizeTypeId"]),
        Index(value = ["resultId"])
    ]
)
data class PrizeEntity(
    val prizeTypeId: Int,
    val resultId: Long,
    val groupId: Int,
    val winners: Int,
    val amount: Double,
    val totalAmount: Double,
    val rollover: Int
)
