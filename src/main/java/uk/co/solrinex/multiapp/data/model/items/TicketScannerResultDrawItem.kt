/*
 * Holds one draw's scanned-ticket outcome: optional matched balls, raffle text, prize, and a won
 * flag that may be null.
 */
package uk.co.solrinex.multiapp.data.model.items

import uk.co.solrinex.multiapp.data.model.items.BallItem.Match

data class TicketScannerResultDrawItem(
    val name: String,
    val isBalls: Boolean,
    val balls: List<Match>? = null,
    val raffle: String = "",
    val prize: String,
    val won: Boolean? = false
)
