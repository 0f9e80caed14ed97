package uk.co.solrinex.multiapp.ui.home.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.HomeAdapterItem.UpdateCheckItem
import uk.co.solrinex.multiapp.util.toLastUpdated

class UpdateCheckViewHolderProvider(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer,
        ViewHolderProvider<UpdateCheckItem> {

    /**
     * Shows when results were last updated (blank before the first sync); the refresh button
     * asks for a new fetch.
     */
    override fun bind(model: UpdateCheckItem) {
        containerView.findViewById<TextView>(R.id.lastUpdated).text = model.lastUpdatedDate?.toLastUpdated() ?: ""
        containerView.findViewById<View>(R.id.checkForUpdates).setOnClickListener(model.clickListener)
    }
}
