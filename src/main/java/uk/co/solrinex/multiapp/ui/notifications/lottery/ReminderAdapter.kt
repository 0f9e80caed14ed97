/*
 * Shows the saved reminders in a RecyclerView and hands delete taps back through the listener. The
 * adapter owns the backing list, and update() is how callers swap in new contents: DiffUtil
 * compares the old and new lists by id, then by equality, and sends row-level change events. Each
 * row's holder fills one label from the reminder's day resource and time and wires the delete
 * button to the reminder's id.
 */
package uk.co.solrinex.multiapp.ui.notifications.lottery

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_reminder.view.*

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.ReminderItem
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.inflate

/**
 * items is the adapter's own mutable copy; only update() replaces its contents after the initial
 * list is passed in.
 */
class ReminderAdapter(
    private val items: ArrayList<ReminderItem>,
    val listener: LotteryNotificationFragment.OnReminderDelete
) : RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
        return ReminderViewHolder(parent.inflate(R.layout.item_reminder, false))
    }

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    /**
     * The diff is dispatched before items is refilled, and both happen in the same call, so the
     * adapter already holds newItems when RecyclerView next reads getItemCount or binds rows.
     */
    fun update(oldItems: List<ReminderItem>, newItems: List<ReminderItem>) {
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(ReminderDiffUtil(oldItems, newItems))
        diffResult.dispatchUpdatesTo(this)
        this.items.clear()
        this.items.addAll(newItems)
    }

    class ReminderDiffUtil(private val oldItems: List<ReminderItem>, private val newItems: List<ReminderItem>) : DiffUtil.Callback() {

        /**
         * Two reminders count as the same row when their ids match, so an edited reminder animates
         * as a change rather than a remove plus an insert.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems[oldItemPosition].id == newItems[newItemPosition].id

        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        /**
         * Compares whole items with ==, so any differing field triggers a rebind of that row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems[oldItemPosition] == newItems[newItemPosition]
    }


    /**
     * Declared inner so that bind can reach the adapter's listener.
     */
    inner class ReminderViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer, ViewHolderProvider<ReminderItem> {


        override fun bind(model: ReminderItem) {
            // The label holds two "%@" placeholders: first the day, then the time
            containerView.date.text = containerView.resources.getString(R.string.screens_notifications_lottery_reminderLabel).replaceFirst("%@", containerView.resources.getString(model.day)).replace("%@", model.time)
            // Only the id is passed on, so the listener must find and remove the reminder itself.
            containerView.binReminder.setOnClickListener { listener.onDelete(model.id) }
        }
    }

}
