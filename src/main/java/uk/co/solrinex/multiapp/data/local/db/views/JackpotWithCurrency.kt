/*
 * Carries one query row pairing a jackpot amount with its currency.
 */
package uk.co.solrinex.multiapp.data.local.db.views

import androidx.room.ColumnInfo

data class JackpotWithCurrency(
    @ColumnInfo(name = "jackpot") val jackpot: Double,
    @ColumnInfo(name = "currency") val currency: String,
)
