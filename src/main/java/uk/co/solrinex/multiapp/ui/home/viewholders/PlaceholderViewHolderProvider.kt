package uk.co.solrinex.multiapp.ui.home.viewholders

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.HomeAdapterItem.PlaceholderItem

class PlaceholderViewHolderProvider(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer,
        ViewHolderProvider<PlaceholderItem> {

    /**
     * A lottery with no result yet shows only its logo.
     */
    override fun bind(model: PlaceholderItem) {
        containerView.findViewById<ImageView>(R.id.logo).setImageResource(model.brandIcon)
    }
}
