/*
 * Binds one ball-draw row of a scanned ticket: its name, its prize text and a nested list of
 * balls. A won draw gets the winning colour and a trailing asterisk, so prize "10" shows "10*".
 * Each bind gives the nested recycler a fresh BallMatchAdapter.
 */
package uk.co.solrinex.multiapp.ui.scanner.result

import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_ticket_scanned_ball.*

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.TicketScannerResultDrawItem
import uk.co.solrinex.multiapp.ui.checker.main.BallMatchAdapter
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.asBallRecycler
import uk.co.solrinex.multiapp.util.toPx

class ScannerBallViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer, ViewHolderProvider<TicketScannerResultDrawItem> {
    /**
     * Read once at construction, before any bind, so it keeps the layout's own colours for the
     * reset in bind.
     */
    private val prizeColours = containerView.findViewById<TextView>(R.id.prize).textColors

    override fun bind(model: TicketScannerResultDrawItem) {
        ticketName.text = model.name
        prize.text = model.prize
        // Reset first, so a recycled holder that showed a win does not keep the winning colour.
        prize.setTextColor(prizeColours)
        // won is compared with true, so a null counts as not won.
        if (model.won == true){
            prize.setTextColor(containerView.context.resources.getColor(R.color.colourWinningPrize))
            prize.text = model.prize + "*"
        }
        Log.i("TICKETBALLS", model.balls.toString())
        scannedBallRecycler.asBallRecycler(containerView.context)
        // The cast only checks that balls is an ArrayList, so any other list type throws
        // ClassCastException.
        scannedBallRecycler.adapter = BallMatchAdapter(
            model.balls as ArrayList<BallItem.Match>,
            30.toPx()
        )
    }
}
