/*
 * Shows past draws, one row per ResultItem, with its date, its balls and an optional detail
 * button. Each bind first resets the holder's three ball lists, then picks a layout from the
 * lottery id and the ball count. update diffs the old and new lists by result id and by equality,
 * and sends the changes to the RecyclerView. It then replaces the contents of the item list given
 * to the constructor, a list the adapter shares with its caller. Clicks on the detail button go to
 * the listener with the row's ResultItem.
 */
package uk.co.solrinex.multiapp.ui.draw.history

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.ResultItem
import uk.co.solrinex.multiapp.ui.common.adapters.DailyDerbyBallAdapter
import uk.co.solrinex.multiapp.ui.common.adapters.ResultBallAdapter
import uk.co.solrinex.multiapp.ui.common.adapters.ResultRowAdapter
import uk.co.solrinex.multiapp.ui.common.widgets.RoundedButton
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.asBallRecycler
import uk.co.solrinex.multiapp.util.getRowItems
import uk.co.solrinex.multiapp.util.inflate

class DrawHistoryAdapter(private val items: ArrayList<ResultItem>,
                         val listener: DrawHistoryFragment.OnDrawDetailClick)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolderProvider {
        return ResultViewHolderProvider(parent.inflate(R.layout.item_result_draw, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ResultViewHolderProvider).bind(items[position])
    }

    /**
     * oldItems is passed in rather than taken from items, so the caller must supply the list the
     * adapter is currently showing for the diff positions to match.
     */
    fun update(oldItems: List<ResultItem>, newItems: List<ResultItem>) {
        val diffResult = DiffUtil.calculateDiff(DrawHistoryDiffUtil(oldItems, newItems))
        diffResult.dispatchUpdatesTo(this)
        items.clear()
        items.addAll(newItems)
    }

    inner class ResultViewHolderProvider(override val containerView: View) :
            RecyclerView.ViewHolder(containerView), LayoutContainer, ViewHolderProvider<ResultItem> {

        /**
         * Runs once per holder: asBallRecycler is applied to all three ball lists here, and the
         * per-row settings are redone in bind.
         */
        init {
            containerView.findViewById<RecyclerView>(R.id.resultBallRecycler).asBallRecycler(containerView.context)
            containerView.findViewById<RecyclerView>(R.id.resultBallRecyclerSpare).asBallRecycler(containerView.context)
            containerView.findViewById<RecyclerView>(R.id.resultBallRecyclerThird).asBallRecycler(containerView.context)
            containerView.findViewById<RecyclerView>(R.id.resultBallRecyclerThird).visibility = View.GONE
        }

        override fun bind(model: ResultItem) {
            containerView.findViewById<TextView>(R.id.resultDate).text = model.resultDate
            val ballRecycler = containerView.findViewById<RecyclerView>(R.id.resultBallRecycler)
            // Width and layout manager are reset on each bind because a recycled holder may still
            // carry the full width or the vertical manager set by a previous row.
            val ballParams = ballRecycler.layoutParams
            ballParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // Horizontal by default; the branches below may replace it with a vertical one.
            ballRecycler.layoutManager = LinearLayoutManager(containerView.context, LinearLayoutManager.HORIZONTAL, false)
            val spareRecycler = containerView.findViewById<RecyclerView>(R.id.resultBallRecyclerSpare)
            spareRecycler.visibility = View.GONE
            val thirdRecycler = containerView.findViewById<RecyclerView>(R.id.resultBallRecyclerThird)
            thirdRecycler.visibility = View.GONE

            // Branches are tried in order: the fixed id list first, then up to 8 balls in one row,
            // then up to 16 split in two, then id 623 only when there are more than 16 balls, and
            // otherwise three rows.
            when {
                (model.lottery.id in listOf(507L, 682L, 512L, 539L, 568L, 651L, 711L)) -> {
                    Log.d("WRD", "Model: " + model.toString())
                    ballParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // reverseLayout is true here, so the first ball is laid out at the bottom of
                    // the full-width list.
                    ballRecycler.layoutManager = LinearLayoutManager(containerView.context, LinearLayoutManager.VERTICAL, true)
                    ballRecycler.adapter = (DailyDerbyBallAdapter(model.ballsInSetOrder()))
                    spareRecycler.visibility = View.GONE
                }
                (model.balls.size <= 8) -> {
                    ballRecycler.adapter = (ResultBallAdapter(model.ballsInSetOrder()))
                    spareRecycler.visibility = View.GONE

                }
                (model.balls.size <=16) -> {
                    // With 13 balls, middle is 6, so the rows hold balls 0-5 and 6-12.
                    val middle = model.balls.size /2
                    ballRecycler.adapter = (ResultBallAdapter(model.ballsInSetOrder().subList(0,middle))) //first half
                    spareRecycler.adapter = (ResultBallAdapter(model.ballsInSetOrder().subList(middle, model.balls.size))) //second half
                    spareRecycler.visibility = View.VISIBLE


                }
                (model.lottery.id == 623L) -> {
                    // getRowItems turns the ordered balls into row items for this lottery, which
                    // are shown in one full-width vertical list.
                    val ballResultItems = model.ballsInSetOrder().getRowItems(model.lottery)
                    ballRecycler.adapter = (ResultRowAdapter(ballResultItems))
                    ballParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    ballRecycler.layoutManager = LinearLayoutManager(containerView.context, LinearLayoutManager.VERTICAL, false)
                }
                else-> {
                    // Only rows with more than 16 balls get here. Up to 18 balls gives rows of 6,
                    // 6 and the rest (17 balls: 6, 6, 5). 19 or more gives rows of 8, 8 and the
                    // rest (20 balls: 8, 8, 4).
                    val middle = if (model.balls.size <=18) 6 else 8
                    val end = middle*2
                    ballRecycler.adapter = (ResultBallAdapter(model.ballsInSetOrder().subList(0,middle)))
                    spareRecycler.adapter = (ResultBallAdapter(model.ballsInSetOrder().subList(middle, end)))
                    thirdRecycler.adapter = (ResultBallAdapter(model.ballsInSetOrder().subList(end, model.balls.size))) //remaining balls
                    spareRecycler.visibility = View.VISIBLE
                    thirdRecycler.visibility = View.VISIBLE
                }

            }
            // Setting the params back on the view applies the width chosen above.
            containerView.findViewById<RecyclerView>(R.id.resultBallRecycler).layoutParams= ballParams
            if (model.lottery.showDetails) {
                containerView.findViewById<RoundedButton>(R.id.drawDetail).visibility = View.VISIBLE
                containerView.findViewById<RoundedButton>(R.id.drawDetail).setOnClickListener {
                    listener.onClick(model)
                }
            } else {
                // INVISIBLE keeps the button's space in the layout. The empty listener replaces
                // any listener left from an earlier bind, so a recycled row does not report
                // another item.
                containerView.findViewById<RoundedButton>(R.id.drawDetail).visibility = View.INVISIBLE
                containerView.findViewById<RoundedButton>(R.id.drawDetail).setOnClickListener { }
            }
        }
    }

    // calculates what has changed between the old and new history lists
    class DrawHistoryDiffUtil(private val oldItems: List<ResultItem>, private val newItems: List<ResultItem>) :
            DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Two items are the same draw when their result ids match; areContentsTheSame then
            // uses ResultItem equality to decide whether the row must be rebound.
            return oldItems[oldItemPosition].result.resultId == newItems[newItemPosition].result.resultId
        }

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }
}
