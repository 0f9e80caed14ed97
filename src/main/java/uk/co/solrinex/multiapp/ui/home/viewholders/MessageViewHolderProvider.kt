package uk.co.solrinex.multiapp.ui.home.viewholders

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.HomeAdapterItem.MessageItem
import uk.co.solrinex.multiapp.util.openInBrowser

class MessageViewHolderProvider(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer,
        ViewHolderProvider<MessageItem> {

    override fun bind(model: MessageItem) {
        containerView.findViewById<TextView>(R.id.message).text = model.message
        // A message without a url is not clickable.
        if (model.url.isNotEmpty()) {
            containerView.setOnClickListener { Uri.parse(model.url).openInBrowser(containerView.context) }
        } else {
            containerView.setOnClickListener(null)
        }
    }
}
