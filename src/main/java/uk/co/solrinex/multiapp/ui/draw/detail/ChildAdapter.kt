/*
 * Lists lotteries in a RecyclerView, with one inflated prize block per lottery. Each block has the
 * lottery's title, a header tinted with its ball colour and a nested single-column list that
 * ChildTicketAdapter builds from the adapter's child results.
 */
package uk.co.solrinex.multiapp.ui.draw.detail

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_raffles_prizes.view.*
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.db.views.ResultWithBalls
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.inflate

/**
 * Each lottery gets a row, but every row shows the same child results list. The results are not
 * split per lottery.
 */
class ChildAdapter(private val lotteries: List<Lottery>, private val childResults: List<ResultWithBalls>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = ChildTableViewHolderProvider(
        parent.inflate(
            R.layout.layout_raffles_prizes,
            false
        )
    )

    /**
     * The row count follows the lotteries alone, so an empty lottery list shows nothing even when
     * child results exist.
     */
    override fun getItemCount() = lotteries.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChildTableViewHolderProvider).bind(lotteries[position])
    }

    inner class ChildTableViewHolderProvider(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer,
        ViewHolderProvider<Lottery> {
        override fun bind(model: Lottery) {
            with(containerView) {
                raffleTitle.text = model.localisedName()

                // resultBallColour is used as a colour resource id and is resolved against the
                // row's context.
                prizeHeader.setBackgroundColor(
                    ContextCompat.getColor(
                        containerView.context,
                        model.resultBallColour
                    )
                )


                raffleRecycler.also {
                    // A span count of 1 stacks the tickets in one column.
                    it.layoutManager = GridLayoutManager(it.context, 1)
                    // A fresh nested adapter and layout manager are made on every bind, replacing
                    // whatever a recycled row held.
                    it.adapter = ChildTicketAdapter(childResults)
                }
            }
        }
    }
}
