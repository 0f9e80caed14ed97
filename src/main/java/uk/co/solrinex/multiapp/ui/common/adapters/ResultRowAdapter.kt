/*
 * Lays out a list of result rows, each drawn by one of four holders chosen by its item type. Ball
 * rows hold a nested RecyclerView whose adapter is rebuilt from the row's ballList on every bind.
 * Single-item rows use expanding balls and the other ball rows use round balls. Header rows show
 * the row title, and non-integer rows show the first ball's set name and value in a tinted box.
 * The holders are inner classes, but none of them reads the adapter's items.
 */
package uk.co.solrinex.multiapp.ui.common.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.enums.RowItemType
import uk.co.solrinex.multiapp.data.model.items.RowItem
import uk.co.solrinex.multiapp.data.model.lottery.BallSet
import uk.co.solrinex.multiapp.util.asBallRecycler
import uk.co.solrinex.multiapp.util.inflate

class ResultRowAdapter(private val items: List<RowItem>) :
    RecyclerView.Adapter<BaseViewHolder<RowItem>>() {

    /**
     * View types come from each item's itemType.itemIndex, and onCreateViewHolder maps each to
     * its holder. A position past the end, or a null item, gives 0, which falls to the plain
     * RowViewHolder.
     */
    override fun getItemViewType(position: Int): Int {

        if (items.size > position) {
            val item = items[position]
            return when (item) {
                null -> 0
                else -> item.itemType.itemIndex
            }
        }

        return 0
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder<RowItem>, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RowItem> {
        // SingleItemRow and BallRow (or any unknown type) share the ball-row layout and differ
        // only in the inner adapter they set; NonInt reuses the wide box layout.
        return when (viewType) {
            RowItemType.SingleItemRow.itemIndex -> RowViewExpandingHolder(
                parent.inflate(R.layout.item_result_ballrow, false), parent.context)
            RowItemType.Header.itemIndex -> RowHeaderHolder(
                parent.inflate(R.layout.item_result_header, false))
            RowItemType.NonInt.itemIndex -> RowNonIntHolder(
                parent.inflate(R.layout.item_result_ball_wide, false))
            else -> RowViewHolder(parent.inflate(R.layout.item_result_ballrow, false), parent.context)
        }
    }

    /**
     * Holder for ball rows and for any type without its own holder; its inner list draws each ball
     * as a round Ball.
     */
    inner class RowViewHolder(view: View, context: Context?) : BaseViewHolder<RowItem>(view) {

        val recyclerView: RecyclerView = view.findViewById(com.euro_millions.results.R.id.resultBallRecycler)

        init {
            // With a null context, the inner RecyclerView keeps its inflated state and gets no
            // asBallRecycler setup.
            context?.let { recyclerView.asBallRecycler(it) }
        }

        override fun bind(model: RowItem) {
            // A new adapter on each bind replaces the one from the holder's previous row, so the
            // inner list always shows this row's ballList.
            recyclerView.adapter = ResultBallAdapter(model.ballList)
        }
    }

    inner class RowViewExpandingHolder(view: View, context: Context?) : BaseViewHolder<RowItem>(view) {

        val recyclerView: RecyclerView = view.findViewById(com.euro_millions.results.R.id.resultBallRecycler)

        init {
            context?.let { recyclerView.asBallRecycler(it) }
        }

        override fun bind(model: RowItem) {
            // Same as RowViewHolder, except that the inner list draws each ball as an expanding
            // WideBall.
            recyclerView.adapter = ResultExpandingBallAdapter(model.ballList)
        }
    }

    inner class RowHeaderHolder(view: View) : BaseViewHolder<RowItem>(view) {

        val textView: TextView = view.findViewById(R.id.header_text)

        override fun bind(model: RowItem) {
            // Only the title is used; a header row's ballList is not read.
            textView.text = model.title
        }
    }

    inner class RowNonIntHolder(view: View) : BaseViewHolder<RowItem>(view) {

        val textView: TextView = view.findViewById(com.euro_millions.results.R.id.ball_value)
        val title: TextView = view.findViewById(com.euro_millions.results.R.id.ball_label)
        val box: LinearLayout = view.findViewById(R.id.resultBox)

        override fun bind(model: RowItem) {

            // An empty ballList clears label and value, so a recycled holder never keeps the text
            // of an earlier row; the tint is still applied.
            if (model.ballList.isNotEmpty()) {
                val ball = model.ballList.first()
                // As in the ball adapters, the first ball's ballId must match a ball set in the
                // lottery, or the cast throws.
                val ballSet = model.lottery.ballSets.find { it.id == ball.ballId } as BallSet
                title.text = ballSet.name
                textView.text = ball.value
            } else {
                title.text = ""
                textView.text = ""
            }

            box.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(box.context, model.lottery.resultBallColour))
        }
    }
}
