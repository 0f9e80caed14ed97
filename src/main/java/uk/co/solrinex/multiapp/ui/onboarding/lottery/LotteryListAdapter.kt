/*
 * Shows the lotteries as a list the user can reorder by dragging, with a switch on each row to
 * turn a lottery on or off. DragItemAdapter keeps itemList in its current drag order. Each holder
 * binds the name, flag and switch from its item and flips selected directly on that shared item
 * object. getSelection then reads the selected items back out in on-screen order.
 */
package uk.co.solrinex.multiapp.ui.onboarding.lottery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.woxthebox.draglistview.DragItemAdapter
import kotlinx.android.extensions.LayoutContainer
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.LotterySelectionItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.inflate

class LotteryListAdapter(items: List<LotterySelectionItem>) : DragItemAdapter<LotterySelectionItem, LotteryListAdapter.LotteryListViewHolder>() {

    init { setItemList(items) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LotteryListViewHolder
        = LotteryListViewHolder(parent.inflate(R.layout.item_lottery_list, false))

    override fun onBindViewHolder(holder: LotteryListViewHolder, position: Int)
    {
        super.onBindViewHolder(holder, position)
        holder.bind(itemList[position])
    }

    /**
     * The stable id comes from the item's own position field rather than its list index, so an id
     * stays with its item while it is dragged. These values must be unique across the list.
     */
    override fun getUniqueItemId(position: Int): Long
        = itemList[position].position.toLong()

    /**
     * The index is the rank among selected items only. For example, selected items at list slots 0
     * and 2 are paired with 0 and 1.
     */
    fun getSelection() : List<Pair<Lottery, Int>>  = itemList.filter { it.selected }.mapIndexed { index, item -> item.lottery to index }



    /**
     * R.id.reorder is the drag handle, and false means a drag starts from the handle rather than
     * from a long press.
     */
    inner class LotteryListViewHolder(override val containerView: View)
        : DragItemAdapter.ViewHolder(containerView, R.id.reorder, false), LayoutContainer, ViewHolderProvider<LotterySelectionItem>
    {
        override fun bind(model: LotterySelectionItem) {
            containerView.findViewById<TextView>(R.id.lotteryName).text = model.lottery.localisedName()
            containerView.findViewById<ImageView>(R.id.country).setImageResource(model.lottery.specificFlag)
            containerView.findViewById<Switch>(R.id.active).isChecked = model.selected

            // The listener is attached again on every bind, so it always acts on the item
            // currently shown in this row.
            containerView.findViewById<Switch>(R.id.active).setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    model.selected = !model.selected

                    // At least one lottery must stay selected
                    if (itemList.filter { it.selected }.isEmpty())
                    {
                        model.selected = true
                        containerView.findViewById<Switch>(R.id.active).isChecked = true
                        val ctx = containerView.context
                        Toast.makeText(ctx, ctx.resources.getString(R.string.screens_choosen_you_must_select_at_least_one_lottery), Toast.LENGTH_LONG).show()
                    }
                }
            }) }
    }
}
