/*
 * Binds each drawn result to one row that shows either a single ticket text or a horizontal row of
 * balls. bind picks the layout from the number of balls. One ball goes into the text view. Several
 * balls are turned into BallItem.Result values through createBallItem, sorted, grouped into rows
 * with the matching raffle and handed to ResultRowAdapter. Results for one lottery id then
 * override this with a text built from two particular balls.
 */
package uk.co.solrinex.multiapp.ui.draw.detail

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_raffle_detail.view.*
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.db.entities.ResultBallEntity
import uk.co.solrinex.multiapp.data.local.db.views.ResultWithBalls
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.model.lottery.LotteryList
import uk.co.solrinex.multiapp.ui.common.adapters.ResultRowAdapter
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.getRowItems
import uk.co.solrinex.multiapp.util.inflate
import uk.co.solrinex.multiapp.util.makeGone
import uk.co.solrinex.multiapp.util.makeVisible
import uk.co.solrinex.multiapp.util.sortByAscending

class ChildTicketAdapter(private val tickets: List<ResultWithBalls>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = ChildTicketViewHolderProvider(
        parent.inflate(
            R.layout.item_raffle_detail,
            false
        )
    )

    override fun getItemCount() = tickets.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChildTicketViewHolderProvider).bind(tickets.get(position))
    }

    /**
     * Copies the drawn flag, value and ball id into a result ball tied to the given lottery.
     */
    fun createBallItem(ball: ResultBallEntity, lottery: Lottery): BallItem.Result {
        return BallItem.Result(ball.drawn, ball.value, ball.ballId, lottery)
    }

    inner class ChildTicketViewHolderProvider(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer,
        ViewHolderProvider<ResultWithBalls> {
        override fun bind(model: ResultWithBalls) {
            with(containerView) {

                val raffleBalls = model.balls

                // This flag only picks which debug message is logged; nothing below reads it.
                var raffleBallsContainsBonus: Boolean = raffleBalls?.any { ball -> ball.ballId == 91 } ?: false
                if (raffleBallsContainsBonus == true) {
                    Log.d("raffleBalls", "Contains Raffle Balls")
                } else {
                    Log.d("raffleBalls", "No Raffle Balls")

                }

                if (raffleBalls != null) {

                    // Each pass overwrites the text, so the view ends with the last ball's value;
                    // with no balls it keeps the text it held before.
                    for (raffleBall in raffleBalls) {
                        raffleTicket.also {
                            it.text = raffleBall.value
                        }
                    }

                    if (raffleBalls.size > 1) {
                        raffleTicket.also {
                            it.makeGone()
                        }
                        ticketBallRecycler.also {
                            it.makeVisible()
                            // Clearing the adapter first means the recycler shows nothing rather
                            // than a recycled row's balls if no raffle matches below.
                            it.adapter = null
                        }

                        // singleOrNull gives null when no raffle has this id or when more than one
                        // does, and that skips the ball rows.
                        val lottery = LotteryList.raffles.singleOrNull {
                            it.id == model.result.lotteryId
                        }

                        lottery?.run {
                            val ballItems =
                                raffleBalls.orEmpty().map { createBallItem(it, lottery) }

                            ballItems.run {
                                // The balls are sorted before getRowItems splits them into rows
                                // for this lottery.
                                val rows = this.sortByAscending().getRowItems(lottery)

                                ticketBallRecycler.also {
                                    it.layoutManager = LinearLayoutManager(
                                        containerView.context,
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                    it.adapter = ResultRowAdapter(rows)
                                }
                            }
                        }

                    } else {
                        // With zero or one ball, the plain text view is shown and the ball
                        // recycler is hidden.
                        ticketBallRecycler.also {
                            it.makeGone()

                        }
                        raffleTicket.also {
                            it.makeVisible()
                        }
                    }

                    // Runs after the branch above and overrides it for this lottery id, so its
                    // results always show as text whatever the ball count.
                    if (model.result.lotteryId == 568L) {

                        ticketBallRecycler.also {
                            it.makeGone()
                        }

                        raffleTicket.also {
                            it.makeVisible()
                        }

                        var queueTicket = ""
                        var queueDraw = ""

                        // If several balls share one of these ids, the last one wins. A missing id
                        // leaves its part empty: with only id 101 present and value 7, the text is
                        // " fra 7".
                        for (ball in raffleBalls) {
                            if (ball.ballId == 183) {
                                queueTicket = ball.value
                            }
                            if (ball.ballId == 101) {
                                queueDraw = ball.value
                            }

                        }

                        raffleTicket.also {
                            it.text = "$queueTicket fra $queueDraw"
                        }
                    }
                }


            }
        }
    }
}
