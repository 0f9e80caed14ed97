/*
 * Holds one prize tier's name, order, currency, winner counts and amounts.
 */
package uk.co.solrinex.multiapp.data.model.items

/**
 * Amount, totalAmount, totalWinners and specificPrize can change after construction; omitted
 * winners and amounts default to -1.0.
 */
data class PrizeItem(
        val name: String,
        val order: Int,
        val isTotal: Boolean,
        val currency: String,
        val winners: Double? = -1.0,
        var amount: Double = -1.0,
        var totalAmount: Double? = -1.0,
        val id: Int,
        val rollover: Boolean,
        var totalWinners: Double? = null,
        var specificPrize: String? = null)
