/*
 * Shows a ticket's draws and chooses, for each position, a ball row or a raffle row from the
 * item's isBalls flag. The view type is a ViewType ordinal. onCreateViewHolder and
 * onBindViewHolder map that ordinal back to a holder class, so the holder created for a type is
 * the one its bind cast expects.
 */
package uk.co.solrinex.multiapp.ui.scanner.result

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.TicketScannerResultDrawItem
import uk.co.solrinex.multiapp.util.inflate

class TicketScannerResultDrawAdapter(private val items: List<TicketScannerResultDrawItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private enum class ViewType {
        Balls,
        Raffle
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // For example, isBalls true gives Balls.ordinal 0 and isBalls false gives Raffle.ordinal
        // 1.
        return (if (items[position].isBalls) ViewType.Balls else ViewType.Raffle).ordinal
    }

    /**
     * A view type other than these two ordinals throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ViewType.Balls.ordinal -> ScannerBallViewHolder(parent.inflate(R.layout.item_ticket_scanned_ball))
            ViewType.Raffle.ordinal -> ScannerRaffleViewHolder(parent.inflate(R.layout.item_ticket_scanned_raffle))
            else -> throw Exception()
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            ViewType.Balls.ordinal -> (holder as ScannerBallViewHolder).bind(items[position])
            ViewType.Raffle.ordinal -> (holder as ScannerRaffleViewHolder).bind(items[position])
            else -> throw Exception()
        }
    }
}
