/*
 * Shows one card per lottery, each with a coloured header and a nested list of that lottery's
 * raffle tickets. onBindViewHolder hands each lottery to the inner holder. The holder filters the
 * shared ticket list by lottery id, runs the result through pairShortCodes and gives it to a new
 * RaffleTicketAdapter in a one-column grid. Neither the lottery list nor the ticket list is
 * changed.
 */
package uk.co.solrinex.multiapp.ui.draw.detail

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.db.entities.ResultRaffleEntity
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.inflate

/**
 * Each row is one lottery; tickets holds the raffle entries for every lottery and is filtered per
 * row in bind.
 */
class RaffleAdapter(private val lotteries: List<Lottery>, private val tickets: List<ResultRaffleEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RaffleTableViewHolderProvider(parent.inflate(R.layout.layout_raffles_prizes, false))
    }

    override fun getItemCount(): Int {
        return lotteries.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds RaffleTableViewHolderProvider.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RaffleTableViewHolderProvider).bind(lotteries[position])
    }

    inner class RaffleTableViewHolderProvider(override val containerView: View) :
            RecyclerView.ViewHolder(containerView), LayoutContainer, ViewHolderProvider<Lottery> {

        override fun bind(model: Lottery) {
            containerView.findViewById<TextView>(R.id.raffleTitle).text = (model.localisedName())
            // resultBallColour is used as a colour resource id and resolved against the row's
            // context.
            containerView.findViewById<LinearLayout>(R.id.prizeHeader).setBackgroundColor(ContextCompat.getColor(containerView.context, model.resultBallColour))
            val ticketsForThisLottery = tickets.filter { it.lotteryId == model.id }
            val raffleRecycler = containerView.findViewById<RecyclerView>(R.id.raffleRecycler)
            // A new layout manager and adapter are set on every bind, so a recycled card does not
            // keep the previous lottery's tickets.
            raffleRecycler.layoutManager = GridLayoutManager(raffleRecycler.context, 1)
            raffleRecycler.adapter = (RaffleTicketAdapter(pairShortCodes(ticketsForThisLottery)))
        }
    }

    // Short codes are shown two per row: each even-indexed entry gets the next code appended
    fun pairShortCodes(tickets: List<ResultRaffleEntity>): List<ResultRaffleEntity> {
        // An empty list counts as length 0 and takes the pairing path, which returns an empty
        // list; when the first value has 10 or more characters, the list is returned unpaired.
        if ((tickets.firstOrNull()?.value?.length ?:0) < 10) {
            val pairedTickets = mutableListOf<ResultRaffleEntity>()
            tickets.forEachIndexed { i, it ->
                val nextCode: String = if (tickets.lastIndex != i) {
                    "    ${tickets[i + 1].value}"
                } else {
                    ""
                }
                // A copy carries the joined codes, so the entities keep their own values and a
                // rebind pairs them the same way again.
                val joined = it.copy(value = "${it.value}$nextCode")
                // Only even indexes are kept, so values A, B, C give "A    B" from index 0 and "C"
                // from index 2, which has no next code; the joined copy made at index 1 is
                // dropped.
                if (i % 2 == 0) {
                    pairedTickets += joined
                }
            }
            return pairedTickets.toList()
        }
        return tickets
    }
}
