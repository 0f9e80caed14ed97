/*
 * Lists the raffle tickets of one lottery, one row per ResultRaffleEntity, and each row shows only
 * the entity's value text.
 */
package uk.co.solrinex.multiapp.ui.draw.detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.db.entities.ResultBallEntity
import uk.co.solrinex.multiapp.data.local.db.entities.ResultRaffleEntity
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.inflate
import uk.co.solrinex.multiapp.util.makeGone

class RaffleTicketAdapter(private val tickets: List<ResultRaffleEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RaffleTicketViewHolderProvider(parent.inflate(R.layout.item_raffle_detail, false))
    }

    override fun getItemCount(): Int {
        return tickets.size
    }

    /**
     * The cast holds because onCreateViewHolder only creates RaffleTicketViewHolderProvider.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RaffleTicketViewHolderProvider).bind(tickets[position])
    }

    inner class RaffleTicketViewHolderProvider(override val containerView: View) :
            RecyclerView.ViewHolder(containerView), LayoutContainer, ViewHolderProvider<ResultRaffleEntity> {

        /**
         * The value may hold two codes joined by RaffleAdapter.pairShortCodes, so one row can show
         * two tickets.
         */
        override fun bind(model: ResultRaffleEntity) {
            containerView.findViewById<TextView>(R.id.raffleTicket).text = model.value
            val ballRecycler = containerView.findViewById<RecyclerView>(R.id.ticketBallRecycler)
            // The row layout contains a ball list, but bind sets no adapter on it and passes it to
            // makeGone.
            ballRecycler.makeGone()
        }

    }

    /**
     * Builds a result ball item from the ball's drawn flag, value and id, together with the given
     * lottery.
     */
    fun createBallItem(ball: ResultBallEntity, lottery: Lottery): BallItem.Result {
        return BallItem.Result(ball.drawn, ball.value, ball.ballId, lottery)
    }
}
