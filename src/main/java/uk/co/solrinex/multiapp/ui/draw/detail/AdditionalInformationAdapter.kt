/*
 * Shows header and value pairs in a RecyclerView list. update drops later items whose header
 * repeats an earlier one and diffs the result against the caller's old list, using a callback that
 * compares whole items. It sends the changes to the adapter, then replaces the backing list that
 * onBindViewHolder reads by position.
 */
package uk.co.solrinex.multiapp.ui.draw.detail

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_additional_information.view.*
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.AdditionalInformationItem
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.inflate

class AdditionalInformationAdapter(
    private val items: ArrayList<AdditionalInformationItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        InformationViewHolderProvider(parent.inflate(R.layout.item_additional_information, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as InformationViewHolderProvider).bind(items[position])
    }

    /**
     * Deduplicates by header and keeps the first: headers A, B, A become A, B. The old list comes
     * from the caller, so it has to match what the adapter currently shows for the dispatched
     * positions to line up.
     */
    fun update(oldItems: List<AdditionalInformationItem>, newItems: ArrayList<AdditionalInformationItem>) {
        var seen = mutableSetOf<String>();
        var withoutDuplicates = ArrayList<AdditionalInformationItem>();
        for (item in newItems) {

            if (seen.add(item.header)) {
                // Value was added successfully (no duplicate),
                // so add the item to our new list.
                withoutDuplicates.add(item);
            }
        }
        
        val result = DiffUtil.calculateDiff(AdditionalInformationDiffUtil(oldItems, withoutDuplicates))

        result.dispatchUpdatesTo(this)

        // The constructor's list is refilled in place, so getItemCount and binding see the
        // deduplicated items.
        items.clear()
        items.addAll(withoutDuplicates)
    }

    private class AdditionalInformationDiffUtil(
        private val oldItems: List<AdditionalInformationItem>,
        private val newItems: List<AdditionalInformationItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        /**
         * Both checks use equals on the whole item, so an item whose value changed is reported as
         * removed and inserted, not as changed.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldItems[oldItemPosition] == newItems[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldItems[oldItemPosition] == newItems[newItemPosition]
    }


    inner class InformationViewHolderProvider(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer,
        ViewHolderProvider<AdditionalInformationItem> {
        override fun bind(model: AdditionalInformationItem) {
            with(containerView) {
                header.also {
                    // When usingResourceIds is set, header holds a string resource id as text, and
                    // toInt throws if it is not a whole number.
                    if (model.usingResourceIds) it.text = resources.getString(model.header.toInt()) else it.text = model.header
                }
                header.also {
                    value.text = model.value
                }
            }
        }

    }
}
