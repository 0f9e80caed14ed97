/*
 * Shows one row per checked draw result for an optional user ticket, with prize or exclusion text,
 * a raffle summary, the draw date and a horizontal strip of balls. The inner holder reads the
 * enclosing adapter's ticket and lottery. Binding first changes the item itself, clearing wins for
 * draws on days the ticket does not play and dropping repeated balls. It then fills the views and
 * gives the ball strip a new BallMatchAdapter.
 */
package uk.co.solrinex.multiapp.ui.checker.detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar

import kotlinx.android.extensions.LayoutContainer

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.ResultCheckItem
import uk.co.solrinex.multiapp.data.model.items.UserTicketItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.checker.main.BallMatchAdapter
import uk.co.solrinex.multiapp.ui.common.decorators.MarginItemDecoration
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.inflate
import uk.co.solrinex.multiapp.util.makeGone
import uk.co.solrinex.multiapp.util.makeVisible
import uk.co.solrinex.multiapp.util.toPx
import uk.co.solrinex.multiapp.util.toResultDate

/**
 * With a null ticket no draw is treated as excluded. The items list is never replaced, so changes
 * made while binding stay on those item objects.
 */
class DrawCheckAdapter(
    private val ticket: UserTicketItem.Checker?,
    private val items: List<ResultCheckItem>,
    private val lottery: Lottery
) : RecyclerView.Adapter<DrawCheckAdapter.ResultCheckViewHolderProvider>() {
    override fun getItemCount(): Int = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultCheckViewHolderProvider =
        ResultCheckViewHolderProvider(
            parent.inflate(
                R.layout.item_result_check,
                false
            )
        )

    override fun onBindViewHolder(holder: ResultCheckViewHolderProvider, position: Int) {
        holder.bind(items[position])
    }

    inner class ResultCheckViewHolderProvider(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer, ViewHolderProvider<ResultCheckItem> {

        /**
         * The layout manager and margin decoration are set once per holder rather than in bind,
         * because adding a decoration on every bind would stack margins on recycled rows.
         */
        init {
            containerView.findViewById<RecyclerView>(R.id.ticketBallRecycler).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(
                    MarginItemDecoration(
                        0,
                        5,
                        5,
                        0
                    )
                )
            }
        }

        override fun bind(model: ResultCheckItem) {
            // Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and ticket.days is
            // checked for that number; a Wednesday draw gives 4.
            val calendar = Calendar.getInstance()
            calendar.time = model.resultDate

            // The draw fell on a day the ticket does not play, so nothing counts as won
            if (ticket != null && !ticket.days.contains(calendar[Calendar.DAY_OF_WEEK])) {
                // The cleared prize and match flags are written to the model, so later rebinds
                // also show no win.
                model.prize = ""
                model.balls.forEach { ball ->
                    ball.match = false
                }
            }

            // Keep only the first ball for each id and value pair
            val seenBalls = hashSetOf<Pair<Any?, Any?>>()
            // HashSet.add returns false for a pair already seen, so of balls (1,7), (1,7), (2,7)
            // in set order only the first and third are kept.
            model.balls = ArrayList(model.ballsInSetOrder()
                .filter { ball ->
                    seenBalls.add(Pair(ball.ballId, ball.value))
                })

            if (ticket != null && !ticket.days.contains(calendar[Calendar.DAY_OF_WEEK])) {
                containerView.findViewById<TextView>(R.id.excludedText).visibility =
                    View.VISIBLE
                containerView.findViewById<TextView>(R.id.prize).visibility = View.GONE
            } else {
                containerView.findViewById<TextView>(R.id.prize).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.excludedText).visibility =
                    View.GONE
                // An empty prize blanks the text so a recycled row keeps no earlier prize.
                if (model.prize.isEmpty()) {
                    containerView.findViewById<TextView>(R.id.prize).text = ""
                } else {
                    // The literal FREE becomes the localised free-ticket string and any other
                    // prize is shown as given, each with a trailing asterisk.
                    containerView.findViewById<TextView>(R.id.prize).text =
                        (if (model.prize == "FREE") {
                            containerView.resources.getString(R.string.screens_drawDetail_freeTicket)
                        } else {
                            model.prize
                        }) + "*"
                }
            }
            // A win count above zero takes the won message; otherwise a count above one takes the
            // count-of-draws message, and any other count takes the single-draw message.
            if (model.raffleName.isNotBlank()) {
                containerView.findViewById<TextView>(R.id.childResults).makeVisible()

                if (model.raffleWins > 0) {
                    containerView.findViewById<TextView>(R.id.childResults).text =
                        containerView.context.getString(R.string.ticketTypeWonDrawMessage).replace(
                            "{LotteryName}", model.raffleName
                        )

                } else if (model.raffleCount > 1) {
                    containerView.findViewById<TextView>(R.id.childResults).text =
                        containerView.context.getString(R.string.ticketTypeNoWinsDrawMessage)
                            .replace("{LotteryName}", model.raffleName)
                            .replace("{CountOfDraws}", model.raffleCount.toString())
                } else {
                    containerView.findViewById<TextView>(R.id.childResults).text =
                        containerView.context.getString(R.string.ticketTypeNoWinDrawMessage)
                            .replace("{LotteryName}", model.raffleName)
                }
            } else {
                containerView.findViewById<TextView>(R.id.childResults).makeGone()
            }
            // A null date shows as empty text, and whether the time is shown follows the lottery's
            // showTimeForResults flag.
            containerView.findViewById<TextView>(R.id.resultDate).text =
                model.resultDate?.toResultDate(lottery.showTimeForResults) ?: ""
            // A new adapter is built on every bind from a fresh copy of the balls in set order,
            // with 40 dp converted to pixels as the ball size.
            containerView.findViewById<RecyclerView>(R.id.ticketBallRecycler).adapter =
                BallMatchAdapter(
                    ArrayList(model.ballsInSetOrder()),
                    40.toPx()
                )
        }
    }
}
