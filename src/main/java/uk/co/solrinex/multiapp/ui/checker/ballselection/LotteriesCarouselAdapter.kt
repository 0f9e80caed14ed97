/*
 * Shows a fixed list of lottery carousel items, one inflated item_lottery_carousel row each.
 * onCreateViewHolder always builds the inner holder, and onBindViewHolder casts to it and passes
 * on the item at that position. bind then records the item's lottery and sets its logo.
 */
package uk.co.solrinex.multiapp.ui.checker.ballselection

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_lottery_carousel.view.*

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.LotteryCarouselItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.inflate

/**
 * The list is only read by position here, and getItemCount reports its size.
 */
class LotteriesCarouselAdapter(
    private val items: List<LotteryCarouselItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = LotteryCarouselViewHolderProvider(
        parent.inflate(R.layout.item_lottery_carousel, false)
    )

    /**
     * The cast holds only because onCreateViewHolder creates no other holder type, so adding a
     * view type means changing both methods.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) = (holder as LotteryCarouselViewHolderProvider).bind(items[position])

    inner class LotteryCarouselViewHolderProvider(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView),
        LayoutContainer,
        ViewHolderProvider<LotteryCarouselItem> {

        // Set on every bind, so reading it before the first bind throws.
        lateinit var model: Lottery

        override fun bind(model: LotteryCarouselItem) {
            this.model = model.lottery

            // Lottery 740 uses an untinted alternative logo
            if (model.lottery.id == 740L) {
                containerView.lotteryIcon.imageTintList = null
                containerView.lotteryIcon.setImageResource(R.drawable.ic_logo_healthmillions_alt)
            } else {
                containerView.lotteryIcon.setImageResource(model.lottery.getLogo())
            }
        }
    }
}
