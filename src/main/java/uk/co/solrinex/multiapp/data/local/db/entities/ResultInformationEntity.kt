/*
 * Room table of numeric values per resultId and informationId, keyed by a generated id, so the
 * same pair may repeat.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ResultInformation")
data class ResultInformationEntity (
    @ColumnInfo(index = true)
    val resultId: Long,
    val informationId: Int,
    val value: Double,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L
)
