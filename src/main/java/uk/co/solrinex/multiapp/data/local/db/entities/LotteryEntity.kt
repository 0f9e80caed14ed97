package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Representation of Lottery Entity class as stored into the local database.
 * */
@Entity(tableName = "lotteries")
data class LotteryEntity(
    @PrimaryKey
    val id: Long,
    val order: Int,
    val selected: Boolean,
    var drawCountdown: Long = -1,
    var lotteryName: String = "",
    var resultsMaxAgeDay: Int = -1,
    var canBeSelected: Boolean = true
)
