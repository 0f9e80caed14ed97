/*
 * Supplies a RecyclerView on the home screen with a mixed list of HomeAdapterItem rows, where each
 * row's type ordinal decides which layout is inflated and which view holder binds it. The adapter
 * keeps its own mutable items list, and update() diffs a caller-supplied old list against a new
 * one with HomeDiffUtil, dispatches the changes and then swaps the contents. For result rows the
 * diff produces a set of changed-field keys, which the payload overload of onBindViewHolder merges
 * and hands to the holder's update. Update-check and banner rows re-bind fully when a Set payload
 * reaches them, and every other case goes through the plain bind.
 */
package uk.co.solrinex.multiapp.ui.home

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.HomeAdapterItem
import uk.co.solrinex.multiapp.ui.home.viewholders.BannerAdViewHolderProvider
import uk.co.solrinex.multiapp.ui.home.viewholders.LatestResultViewHolderProvider
import uk.co.solrinex.multiapp.ui.home.viewholders.MessageViewHolderProvider
import uk.co.solrinex.multiapp.ui.home.viewholders.PlaceholderViewHolderProvider
import uk.co.solrinex.multiapp.ui.home.viewholders.ScanTicketViewHolderProvider
import uk.co.solrinex.multiapp.ui.home.viewholders.UpdateCheckViewHolderProvider
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.util.inflate

class HomeAdapter(val activity: FragmentActivity?, private val items: ArrayList<HomeAdapterItem>, private val listener: HomeFragment.OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once at construction, falling back to true when the LiveData-style value is null; the
     * unchecked cast requires activity to be a MainActivity and throws otherwise, including when
     * it is null.
     */
    var isDisabled: Boolean = (activity as MainActivity).isDisabled.value ?: true

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal is the view type, so onCreateViewHolder and both bind methods must
        // compare against the same ordinals.
        return items[position].type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each ordinal maps to exactly one layout and holder class; for example, a RESULT row
        // inflates item_latest_result into a LatestResultViewHolderProvider that also receives the
        // click listener.
        return when {
            viewType == HomeAdapterItem.HomeItemType.TICKET_SCANNER.ordinal -> {
                ScanTicketViewHolderProvider(parent.inflate(R.layout.item_ticket_scanner, false), listener)
            }
            viewType == HomeAdapterItem.HomeItemType.MESSAGE.ordinal -> {
                MessageViewHolderProvider(parent.inflate(R.layout.item_message, false))
            }
            viewType == HomeAdapterItem.HomeItemType.PLACEHOLDER.ordinal -> {
                PlaceholderViewHolderProvider(parent.inflate(R.layout.item_result_placeholder, false))
            }
            viewType == HomeAdapterItem.HomeItemType.RESULT.ordinal -> {
                LatestResultViewHolderProvider(parent.inflate(R.layout.item_latest_result, false), listener)
            }
            viewType == HomeAdapterItem.HomeItemType.UPDATE_CHECK.ordinal -> {
                UpdateCheckViewHolderProvider(parent.inflate(R.layout.item_update_check, false))
            }
            viewType == HomeAdapterItem.HomeItemType.BANNER_AD.ordinal -> {
                // The banner holder gets the activity, which may be null, plus a fixed string
                // argument.
                BannerAdViewHolderProvider(activity, parent.inflate(R.layout.item_banner_ad, false),"p2")
            }
            else -> {
                // Reached only for a view type with no branch above, such as a value added to
                // HomeItemType without a matching case here.
                throw Exception()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Switching on holder.itemViewType is valid because RecyclerView created this holder for
        // the type that getItemViewType reported for the position.
        when (holder.itemViewType) {
            // The scanner row carries no per-item data, so it binds null.
            HomeAdapterItem.HomeItemType.TICKET_SCANNER.ordinal -> {
                (holder as ScanTicketViewHolderProvider).bind(null)
            }
            HomeAdapterItem.HomeItemType.MESSAGE.ordinal -> {
                (holder as MessageViewHolderProvider).bind(items[position].messageItem)
            }
            HomeAdapterItem.HomeItemType.PLACEHOLDER.ordinal -> {
                (holder as PlaceholderViewHolderProvider).bind(items[position].placeholderItem)
            }
            HomeAdapterItem.HomeItemType.RESULT.ordinal -> {
                (holder as LatestResultViewHolderProvider).bind(items[position].resultItem)
            }
            HomeAdapterItem.HomeItemType.UPDATE_CHECK.ordinal -> {
                (holder as UpdateCheckViewHolderProvider).bind(items[position].updateCheckItem)
            }
            HomeAdapterItem.HomeItemType.BANNER_AD.ordinal -> {
                (holder as BannerAdViewHolderProvider).bind(items[position].bannerAdItem)
            }
            else -> {
                throw Exception()
            }
        }
    }

    /**
     * Only the first payload is checked for being a Set; when it is, every Set in the list is
     * used.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        // When several diffs land before a bind, RecyclerView may queue several sets; the keys of
        // all of them are applied together.
        if (payloads.isNotEmpty() && payloads.first() is Set<*>) {
            when(holder.itemViewType) {
                // Sets are flattened and merged, so queued payloads {RESULT_BALLS} and
                // {RESULT_JACKPOT} reach update as {RESULT_BALLS, RESULT_JACKPOT}.
                HomeAdapterItem.HomeItemType.RESULT.ordinal -> {
                    (holder as LatestResultViewHolderProvider).update(items[position].resultItem, payloads.filterIsInstance<Set<*>>().flatten().filterIsInstance<String>().toSet())
                }
                HomeAdapterItem.HomeItemType.UPDATE_CHECK.ordinal -> {
                    (holder as UpdateCheckViewHolderProvider).bind(items[position].updateCheckItem)
                }
                HomeAdapterItem.HomeItemType.BANNER_AD.ordinal -> {
                    (holder as BannerAdViewHolderProvider).bind(items[position].bannerAdItem)
                }
            }
        } else {
            // With no Set payload, the RecyclerView base implementation falls back to the full
            // two-argument onBindViewHolder above.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * oldItems must describe what the adapter currently shows, or the dispatched positions will
     * not match the rows on screen; newItems must be a separate list from items, because clear()
     * runs before addAll().
     */
    fun update(oldItems: ArrayList<HomeAdapterItem>, newItems: ArrayList<HomeAdapterItem>) {

        val result = DiffUtil.calculateDiff(HomeDiffUtil(oldItems, newItems))
        // Notifications are sent before items is replaced, and the binds they trigger run on a
        // later layout pass, which reads the new contents.
        result.dispatchUpdatesTo(this)
        items.clear()
        items.addAll(newItems)
    }

    class HomeDiffUtil(private val oldItems: ArrayList<HomeAdapterItem>,
                       private val newItems: ArrayList<HomeAdapterItem>) : DiffUtil.Callback() {

        companion object {
            /**
             * Keys placed in RESULT payload sets; LatestResultViewHolderProvider.update receives
             * them to pick which parts to refresh.
             */
            const val RESULT_BALLS = "RESULT_BALLS"
            const val RESULT_DRAW_COUNTDOWN = "RESULT_DRAW_COUNTDOWN"
            const val RESULT_JACKPOT = "RESULT_JACKPOT"
            const val RESULT_DATE = "RESULT_DATE"
            const val RESULT_TICKET = "RESULT_TICKET"
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows are matched by type alone. With old [MESSAGE, RESULT] and new [RESULT], the
            // MESSAGE row is removed and the RESULT row is kept and compared.
            return oldItems[oldItemPosition].type == newItems[newItemPosition].type
        }

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            return when (oldItem.type) {
                HomeAdapterItem.HomeItemType.MESSAGE -> {
                    oldItem.messageItem.message == newItem.messageItem.message
                }
                HomeAdapterItem.HomeItemType.PLACEHOLDER -> {
                    // Placeholder and scanner rows never count as changed, so a diff never
                    // re-binds them.
                    true
                }
                HomeAdapterItem.HomeItemType.RESULT -> {
                    // Always false, so every matched result row goes through getChangePayload and
                    // is bound with a payload, even an empty set when no field differs.
                    false
                }
                HomeAdapterItem.HomeItemType.TICKET_SCANNER -> {
                    true
                }
                HomeAdapterItem.HomeItemType.UPDATE_CHECK -> {
                    // Only the date decides whether an update-check row changed; other fields are
                    // ignored.
                    oldItem.updateCheckItem.lastUpdatedDate == newItem.updateCheckItem.lastUpdatedDate
                }
                HomeAdapterItem.HomeItemType.BANNER_AD-> {
                    // A banner row counts as changed only when its url differs.
                    oldItem.bannerAdItem.url == newItem.bannerAdItem.url
                }
            }
        }

        /**
         * DiffUtil calls this only for matched pairs whose contents differ.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {

            val payload: MutableSet<String> = mutableSetOf()

            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            return when (oldItem.type) {
                HomeAdapterItem.HomeItemType.RESULT -> {
                    // Each differing field, compared with equals, adds its key. If only the
                    // jackpot and the date differ, the result is {RESULT_JACKPOT, RESULT_DATE}.
                    if (oldItem.resultItem.balls != newItem.resultItem.balls) {
                        payload.add(RESULT_BALLS)
                    }
                    if (oldItem.resultItem.drawCountdown != newItem.resultItem.drawCountdown) {
                        payload.add(RESULT_DRAW_COUNTDOWN)
                    }
                    if (oldItem.resultItem.nextJackpot != newItem.resultItem.nextJackpot) {
                        payload.add(RESULT_JACKPOT)
                    }
                    if (oldItem.resultItem.resultDate != newItem.resultItem.resultDate) {
                        payload.add(RESULT_DATE)
                    }
                    if (oldItem.resultItem.ticket != newItem.resultItem.ticket) {
                        payload.add(RESULT_TICKET)
                    }
                    payload
                }
                else -> {
                    // The base callback returns null, so changed message, update-check and banner
                    // rows receive no Set and are bound through the full path.
                    super.getChangePayload(oldItemPosition, newItemPosition)
                }
            }
        }
    }
}
