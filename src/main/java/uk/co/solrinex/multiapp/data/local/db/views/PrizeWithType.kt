/*
 * Carries one query row describing a prize tier, with its currency, order and rollover.
 */
package uk.co.solrinex.multiapp.data.local.db.views

import androidx.room.ColumnInfo

/**
 * winners, amount and total_amount are nullable, so a query can return rows where these columns
 * are NULL.
 */
data class PrizeWithType(
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "currency") val currency: String,
    @ColumnInfo(name = "prize_id") val prizeId: Int,
    @ColumnInfo(name = "order") val order: Int,
    @ColumnInfo(name = "winners") val winners: Double?,
    @ColumnInfo(name = "amount") val amount: Double?,
    @ColumnInfo(name = "total_amount") val totalAmount: Double?,
    @ColumnInfo(name = "rollover") val rollover: Int,
)
