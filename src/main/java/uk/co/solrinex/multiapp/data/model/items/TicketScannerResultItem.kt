/*
 * Groups a scanned ticket's per-draw results under one draw number, date and icon.
 */
package uk.co.solrinex.multiapp.data.model.items

data class TicketScannerResultItem(
    val iconResId: Int,
    val drawNumber: String,
    val drawDate: String,
    val draws: List<TicketScannerResultDrawItem>
)
