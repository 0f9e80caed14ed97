/*
 * Shows a list of draw days, each with a name and an on/off switch, and reports each switch toggle
 * with that row's day to the listener. Changes to the list go through update(), which diffs old
 * and new items by day and dispatches changes. When only the checked state differs, the payload
 * path rebinds just the switch instead of the whole row.
 */
package uk.co.solrinex.multiapp.ui.notifications.lottery

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_draw_day.view.*

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.DrawDayItem
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.inflate

/**
 * The adapter keeps this list and update() overwrites its contents, so positions always index the
 * last list passed to update().
 */
class DrawDayAdapter(
    private val items: ArrayList<DrawDayItem>,
    val listener: LotteryNotificationFragment.OnDrawDayCheckedChanged
) : RecyclerView.Adapter<DrawDayAdapter.DrawDayViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawDayViewHolder {
        return DrawDayViewHolder(parent.inflate(R.layout.item_draw_day, false))
    }


    override fun onBindViewHolder(holder: DrawDayViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    /**
     * A non-empty payload comes from DrawDayDiffUtil.getChangePayload, so only the switch is set
     * and the name and listener stay as bound. An empty payload falls back to a full bind.
     */
    override fun onBindViewHolder(holder: DrawDayViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            holder.setChecked(items[position].checked)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }


    /**
     * Differences are dispatched before the backing list is replaced. Any bind after that reads
     * newItems.
     */
    fun update(oldItems: List<DrawDayItem>, newItems: List<DrawDayItem>) {
        val diffResult = DiffUtil.calculateDiff(DrawDayDiffUtil(oldItems, newItems))
        diffResult.dispatchUpdatesTo(this)

        items.clear()
        items.addAll(newItems)
    }

    class DrawDayDiffUtil(private val oldItems: List<DrawDayItem>, private val newItems: List<DrawDayItem>) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows are matched by day alone, so the same day with a new name counts as the same
            // row.
            return oldItems[oldItemPosition].day == newItems[newItemPosition].day
        }

        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Only checked is compared. For example, the same day changing from false to true
            // counts as changed and gets a payload, while a name change alone does not.
            return oldItems[oldItemPosition].checked == newItems[newItemPosition].checked
        }

        // A non-empty payload makes the adapter refresh only the switch state
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }
    }

    inner class DrawDayViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer,
        ViewHolderProvider<DrawDayItem> {

        override fun bind(model: DrawDayItem) {
            containerView.drawDay.text = model.name
            containerView.drawDaySwitch.isChecked = model.checked

            // The lambda captures this model's day, so a toggle reports the day of the row that
            // was bound last.
            containerView.drawDaySwitch.setOnCheckedChangeListener { _, isChecked ->
                listener.onChanged(isChecked, model.day)
            }
        }

        fun setChecked(checked: Boolean) {
            containerView.drawDaySwitch.isChecked = checked
        }
    }
}
