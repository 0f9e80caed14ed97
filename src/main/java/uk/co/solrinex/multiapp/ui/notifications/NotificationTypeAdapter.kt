/*
 * Shows each Lottery in the list as one row of the notification type list, with its localised name
 * as the description. The adapter reads the list given to it and never changes it, so a new list
 * needs a new adapter. Tapping a row passes that row's Lottery to the NotificationTypeClick
 * listener supplied by the hosting fragment.
 */
package uk.co.solrinex.multiapp.ui.notifications

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_notification_type.view.*
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.inflate

class NotificationTypeAdapter(private val items: List<Lottery>,
                              private val listener: NotificationsFragment.NotificationTypeClick) :
    RecyclerView.Adapter<NotificationTypeAdapter.NotificationTypeViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationTypeViewHolder {
        return NotificationTypeViewHolder(parent.inflate(R.layout.item_notification_type, false))
    }

    override fun onBindViewHolder(holder: NotificationTypeViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class NotificationTypeViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer, ViewHolderProvider<Lottery> {

        /**
         * Each bind replaces the click listener, so a recycled row always reports the Lottery it
         * now shows and not the one it showed before.
         */
        override fun bind(model: Lottery) = containerView.run {
            setOnClickListener { listener.onClick(model) }
            description.text = model.localisedName()
        }
    }
}
