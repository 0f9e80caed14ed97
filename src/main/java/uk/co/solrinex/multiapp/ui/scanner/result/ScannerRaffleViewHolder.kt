/*
 * Binds one raffle-draw row of a scanned ticket, setting its name, prize and raffle text. A won
 * draw gets the winning colour and a trailing asterisk, so prize "10" shows "10*".
 */
package uk.co.solrinex.multiapp.ui.scanner.result

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_ticket_scanned_raffle.*

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.TicketScannerResultDrawItem
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider

class ScannerRaffleViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer,ViewHolderProvider<TicketScannerResultDrawItem> {
    /**
     * Captured before any bind, so it keeps the layout's default colours for the reset.
     */
    private val prizeColours = containerView.findViewById<TextView>(R.id.prize).textColors

    override fun bind(model: TicketScannerResultDrawItem) {
        ticketName.text = model.name
        prize.text = model.prize
        raffle.text = model.raffle
        // Reset first, so a recycled holder that showed a win does not keep the winning colour.
        prize.setTextColor(prizeColours)
        // A null won is treated as not won.
        if (model.won == true){
            prize.setTextColor(containerView.context.resources.getColor(R.color.colourWinningPrize))
            prize.text = model.prize + "*"
        }
    }

}
