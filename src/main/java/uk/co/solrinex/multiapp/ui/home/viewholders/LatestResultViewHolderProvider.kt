/*
 * Binds one latest-result entry of the home list to its row view: logo, result date, drawn balls,
 * an optional countdown banner, and history and detail buttons. bind stores the item in
 * resultModel and redraws the whole row from it. update does the same full redraw and then
 * re-applies the sections named by diff payload keys. Balls go into up to three ball recyclers, or
 * into one vertical list, chosen by lottery id and ball count. Clicks on history and detail reach
 * the fragment's listener together with the item bound at that moment.
 */
package uk.co.solrinex.multiapp.ui.home.viewholders

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_latest_result.view.*
import uk.co.solrinex.multiapp.data.model.items.HomeAdapterItem.LatestResultItem
import uk.co.solrinex.multiapp.ui.common.adapters.DailyDerbyBallAdapter
import uk.co.solrinex.multiapp.ui.common.adapters.ResultBallAdapter
import uk.co.solrinex.multiapp.ui.common.adapters.ResultRowAdapter
import uk.co.solrinex.multiapp.ui.home.HomeAdapter
import uk.co.solrinex.multiapp.ui.home.HomeFragment
import uk.co.solrinex.multiapp.util.asBallRecycler
import uk.co.solrinex.multiapp.util.getRowItems

/**
 * The holder is reused for different items as the list scrolls, so every redraw must set or reset
 * each view it touches.
 */
class LatestResultViewHolderProvider(override val containerView: View,
                                     private val listener: HomeFragment.OnItemClickListener) :
        RecyclerView.ViewHolder(containerView), LayoutContainer,
        ViewHolderProvider<LatestResultItem> {

    /**
     * This stays null until the first bind or update, and the redraw does nothing while it is
     * null.
     */
    var resultModel: LatestResultItem? = null

    /**
     * The three ball recyclers are prepared once per holder. The second and third start hidden
     * because only results with more than eight balls show them.
     */
    init {
        containerView.resultBallRecycler.asBallRecycler(containerView.context)
        containerView.resultBallRecyclerSpare.asBallRecycler(containerView.context)
        containerView.resultBallRecyclerSpare.visibility = View.GONE
        containerView.resultBallRecyclerThird.asBallRecycler(containerView.context)
        containerView.resultBallRecyclerThird.visibility = View.GONE
    }

    /**
     * The shown model is kept so that updateViewToMatchThisModel can redraw the row later without
     * arguments.
     */
    override fun bind(model: LatestResultItem) {
        this.resultModel = model
        updateViewToMatchThisModel()
    }

    fun updateViewToMatchThisModel() {
        // Copying the mutable property into a local val allows the null check to smart-cast it.
        // The click lambdas below then capture this exact item, not whatever resultModel holds
        // later.
        val model = resultModel

        if (model != null) {
            Log.d("WRD", "Lotto ID: ${model.lottery.id}")
            containerView.logo.setImageResource(model.lottery.getLogo())
            containerView.resultDate.text = model.resultDate
            // Extra rows are hidden first because a reused holder may still show rows from a
            // previous, larger result. Only the branches that need them turn them back on.
            containerView.resultBallRecyclerSpare.visibility = View.GONE
            containerView.resultBallRecyclerThird.visibility = View.GONE

            // The defaults are a wrapped width and a left-to-right horizontal list. Only the
            // branches that need full width or a vertical list replace them.
            var ballsLayoutParameters = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            containerView.resultBallRecycler.layoutManager = LinearLayoutManager(containerView.context, LinearLayoutManager.HORIZONTAL, false)
            val dailyDerbies = listOf(507L, 682L, 512L, 539L, 568L, 651L, 711L)
            // This id check comes first, so these lotteries always get the full-width vertical
            // list, which is reversed, whatever their ball count.
            if (dailyDerbies.contains(model.lottery.id)) {
                ballsLayoutParameters = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                containerView.resultBallRecycler.layoutManager = LinearLayoutManager(containerView.context, LinearLayoutManager.VERTICAL, true)
                containerView.resultBallRecycler.adapter = DailyDerbyBallAdapter(model.ballsInSetOrder())
            } else if (model.balls.size <= 8) {
                containerView.resultBallRecycler.adapter = ResultBallAdapter(model.ballsInSetOrder())
            } else if (model.balls.size <= 16) {
                // Halving puts any odd ball in the second row. For example, 13 balls give 6 on top
                // and 7 below.
                val splitPoint = model.balls.size / 2
                containerView.resultBallRecycler.adapter = ResultBallAdapter(model.ballsInSetOrder().subList(0, splitPoint))
                containerView.resultBallRecyclerSpare.adapter = ResultBallAdapter(model.ballsInSetOrder().subList(splitPoint, model.balls.size))
                containerView.resultBallRecyclerSpare.visibility = View.VISIBLE
            } else if (model.lottery.id == 623L) {
                // Balls shown as vertical rows
                val rows = model.ballsInSetOrder().getRowItems(model.lottery)
                // This branch is reached only with more than 16 balls, because smaller counts are
                // taken by the branches above. getRowItems groups the ordered balls into the rows
                // that this adapter shows vertically.
                containerView.resultBallRecycler.adapter = ResultRowAdapter(rows)
                ballsLayoutParameters = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                containerView.resultBallRecycler.layoutManager = LinearLayoutManager(containerView.context, LinearLayoutManager.VERTICAL, false)
            } else {
                // Only counts above 16 get here, so both subList bounds fit. For example, 17 or 18
                // balls split as 6, 6 and the rest, while 20 balls split as 8, 8 and 4.
                val splitPoint = if (model.balls.size > 18) 8 else 6
                val splitPoint2 = splitPoint * 2
                containerView.resultBallRecycler.adapter = ResultBallAdapter(model.ballsInSetOrder().subList(0, splitPoint))
                containerView.resultBallRecyclerSpare.adapter = ResultBallAdapter(model.ballsInSetOrder().subList(splitPoint, splitPoint2))
                containerView.resultBallRecyclerThird.adapter = ResultBallAdapter(model.ballsInSetOrder().subList(splitPoint2, model.balls.size))
                containerView.resultBallRecyclerSpare.visibility = View.VISIBLE
                containerView.resultBallRecyclerThird.visibility = View.VISIBLE
            }

            // The params are applied after the branching so that the width follows the branch
            // taken. This also overwrites full-width params left by an earlier bind.
            containerView.resultBallRecycler.layoutParams = ballsLayoutParameters

            // The banner is hidden when showBanner is false. Its countdown, jackpot and action
            // button are set only when it is shown.
            if (model.lottery.showBanner) {
                containerView.drawCountdown.visibility = View.VISIBLE
                containerView.drawCountdown.initialise(model.lottery, model.drawCountdown, model.nextJackpot)
                containerView.drawCountdown.bindActionButton(model.ticket, false)
            } else {
                containerView.drawCountdown.visibility = View.GONE
            }

            // The listener is set again on every redraw so that a click reports the item currently
            // bound, not one from an earlier use of the holder.
            containerView.drawHistory.setOnClickListener {
                listener.onItemClick(model, HomeFragment.ItemClickTarget.HISTORY)
            }
            // When showDetails is false, the detail button becomes INVISIBLE, not GONE, so it
            // still keeps its space in the layout.
            if (model.lottery.showDetails) {
                containerView.drawDetail.visibility = View.VISIBLE
                containerView.drawDetail.setOnClickListener {
                    listener.onItemClick(model, HomeFragment.ItemClickTarget.DETAIL)
                }
            } else {
                containerView.drawDetail.visibility = View.INVISIBLE
                // The empty listener replaces any listener left by an earlier bind, which still
                // held that earlier item.
                containerView.drawDetail.setOnClickListener { }
            }
        }
    }

    /**
     * This stores the model and runs the full redraw first. Then it re-applies the sections whose
     * payload keys are present. Keys without a matching branch are skipped, because the when has
     * no else.
     */
    fun update(model: LatestResultItem, payloads: Set<String>) {
        this.resultModel = model
        updateViewToMatchThisModel()

        payloads.forEach {
            when (it) {
                HomeAdapter.HomeDiffUtil.RESULT_DATE -> containerView.resultDate.text = model.resultDate
                // This repeats the redraw's ball layout rules in the same order. It resets the
                // extra rows and the layout to horizontal, wrapped width first, so each branch
                // starts from the same state.
                HomeAdapter.HomeDiffUtil.RESULT_BALLS -> {
                    var ballsLayoutParameters = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                    containerView.resultBallRecycler.layoutManager = LinearLayoutManager(containerView.context, LinearLayoutManager.HORIZONTAL, false)
                    containerView.resultBallRecyclerSpare.visibility = View.GONE
                    containerView.resultBallRecyclerThird.visibility = View.GONE

                    val dailyDerbies = listOf(507L, 682L, 512L, 539L, 568L, 651L, 711L)
                    if (dailyDerbies.contains(model.lottery.id)) {
                        ballsLayoutParameters = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)
                        containerView.resultBallRecycler.layoutManager = LinearLayoutManager(containerView.context, LinearLayoutManager.VERTICAL, true)
                        containerView.resultBallRecycler.adapter = DailyDerbyBallAdapter(model.ballsInSetOrder())
                    } else if (model.balls.size <= 8) {
                        containerView.resultBallRecycler.adapter = ResultBallAdapter(model.ballsInSetOrder())
                        containerView.resultBallRecyclerSpare.visibility = View.GONE
                    } else if (model.balls.size <= 16) {
                        val splitPoint = model.balls.size / 2
                        containerView.resultBallRecycler.adapter = ResultBallAdapter(model.ballsInSetOrder().subList(0, splitPoint))
                        containerView.resultBallRecyclerSpare.adapter = ResultBallAdapter(model.ballsInSetOrder().subList(splitPoint, model.balls.size))
                        containerView.resultBallRecyclerSpare.visibility = View.VISIBLE
                    } else if (model.lottery.id == 623L) {
                        ballsLayoutParameters = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)
                        containerView.resultBallRecycler.layoutManager = LinearLayoutManager(containerView.context, LinearLayoutManager.VERTICAL, false)
                        containerView.resultBallRecyclerSpare.visibility = View.GONE
                        // Balls shown as vertical rows
                        val rows = model.ballsInSetOrder().getRowItems(model.lottery)
                        containerView.resultBallRecycler.adapter = ResultRowAdapter(rows)
                    } else {
                        val splitPoint = if (model.balls.size > 18) 8 else 6
                        val splitPoint2 = splitPoint * 2
                        containerView.resultBallRecycler.adapter = ResultBallAdapter(model.ballsInSetOrder().subList(0, splitPoint))
                        containerView.resultBallRecyclerSpare.adapter = ResultBallAdapter(model.ballsInSetOrder().subList(splitPoint, splitPoint2))
                        containerView.resultBallRecyclerThird.adapter = ResultBallAdapter(model.ballsInSetOrder().subList(splitPoint2, model.balls.size))
                        containerView.resultBallRecyclerSpare.visibility = View.VISIBLE
                        containerView.resultBallRecyclerThird.visibility = View.VISIBLE
                    }
                    containerView.resultBallRecycler.layoutParams = ballsLayoutParameters
                }
                // Under this key the banner's visibility and countdown data are refreshed. The
                // action button is left to the RESULT_TICKET key.
                HomeAdapter.HomeDiffUtil.RESULT_JACKPOT ->
                    if (model.lottery.showBanner) {
                        containerView.drawCountdown.visibility = View.VISIBLE
                        containerView.drawCountdown.initialise(model.lottery, model.drawCountdown, model.nextJackpot)
                    } else {
                        containerView.drawCountdown.visibility = View.GONE
                    }
                // The ticket action is rebound only while the banner is shown. A hidden banner
                // leaves its button untouched.
                HomeAdapter.HomeDiffUtil.RESULT_TICKET -> if (model.lottery.showBanner) {
                    containerView.drawCountdown.bindActionButton(model.ticket, false)
                }
                // Unlike the jackpot and ticket keys, this updates the countdown without checking
                // showBanner, so it also runs on a hidden banner.
                HomeAdapter.HomeDiffUtil.RESULT_DRAW_COUNTDOWN -> containerView.drawCountdown.updateCountdown(model.drawCountdown)
            }
        }
    }
}
