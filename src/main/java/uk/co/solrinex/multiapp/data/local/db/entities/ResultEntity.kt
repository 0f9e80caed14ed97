/*
 * Room table of results indexed by lotteryId; the caller must supply resultId because autoGenerate
 * is false.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * The Date columns require a registered Room type converter.
 */
@Entity(tableName = "Result")
data class ResultEntity(
    @ColumnInfo(index=true)
    val lotteryId: Long,
    @PrimaryKey(autoGenerate = false)
    val resultId: Long,
    var active: Boolean,
    var resultDate: Date?,
    var revisionId: Long?,
    var drawNumber: Int?,
    var ballSetId: Int?,
    var machineId: Int?,
    var lastUpdated: Date?
)
