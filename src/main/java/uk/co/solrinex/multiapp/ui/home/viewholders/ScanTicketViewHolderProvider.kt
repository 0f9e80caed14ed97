package uk.co.solrinex.multiapp.ui.home.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import uk.co.solrinex.multiapp.ui.home.HomeFragment

class ScanTicketViewHolderProvider(override val containerView: View,
                                   private val listener: HomeFragment.OnItemClickListener) :
        RecyclerView.ViewHolder(containerView), LayoutContainer,
        ViewHolderProvider<Any?> {

    /**
     * The row carries no data; a tap opens the ticket scanner.
     */
    override fun bind(model: Any?) {
        containerView.setOnClickListener {
            listener.onItemClick(null, HomeFragment.ItemClickTarget.TICKET_SCAN)
        }
    }
}
