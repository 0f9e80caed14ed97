/*
 * Lists scanned ticket results, one row per item, and each row shows the game logo, draw date and
 * draw number above a nested list of its draws. Each bind builds a new LinearLayoutManager and a
 * TicketScannerResultDrawAdapter for model.draws. That adapter then picks a ball row or a raffle
 * row for each draw. The item list is fixed at construction, and the adapter offers no way to
 * replace it.
 */
package uk.co.solrinex.multiapp.ui.scanner.result

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_ticket_scanned.*

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.TicketScannerResultItem
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.inflate

class TicketScannerResultAdapter(private val items: List<TicketScannerResultItem>) :
    RecyclerView.Adapter<TicketScannerResultAdapter.TicketScannerResultViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketScannerResultViewHolder =
        TicketScannerResultViewHolder(parent.inflate(R.layout.item_ticket_scanned))

    override fun onBindViewHolder(holder: TicketScannerResultViewHolder, position: Int) =
        holder.bind(items[position])

    /**
     * Being an inner class, each holder keeps a reference to its adapter. The row's views are
     * found through the LayoutContainer lookups on containerView.
     */
    inner class TicketScannerResultViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer, ViewHolderProvider<TicketScannerResultItem> {
        override fun bind(model: TicketScannerResultItem) {
            logo.setImageResource(model.iconResId)
            drawDate.text = model.drawDate
            drawNumber.text = model.drawNumber

            // Only the first bind of a holder adds the divider, so a recycled holder draws one.
            if (recycler.itemDecorationCount == 0) recycler.addItemDecoration(DividerItemDecoration(containerView.context,  LinearLayoutManager.VERTICAL))
            recycler.layoutManager = LinearLayoutManager(containerView.context)
            recycler.adapter = TicketScannerResultDrawAdapter(model.draws)
        }
    }
}
