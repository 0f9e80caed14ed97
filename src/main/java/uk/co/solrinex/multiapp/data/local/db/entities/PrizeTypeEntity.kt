/*
 * Room table of prize types keyed by prizeId alone; currency is the only nullable column.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.Entity

@Entity(tableName = "PrizeType", primaryKeys = ["prizeId"])
data class PrizeTypeEntity(
    var prizeId: Int,
    val groupId: Int,
    val revisionId: Long,
    var prizeName: String,
    var currency: String?,
    var prizeOrder: Int
)
