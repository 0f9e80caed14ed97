/*
 * Jumps the holder's result carousel straight to the last result each time a value arrives. The
 * Long itself is ignored, and unlike the click listeners this scroll does not animate.
 */
package uk.co.solrinex.multiapp.ui.checker.main

import com.gtomato.android.ui.widget.CarouselView

import io.reactivex.functions.Consumer

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.LotteryCheckerItem

class ScrollToLastResultConsumer(private val holder: LotteryCheckerAdapter.LotteryCheckerViewHolder,
                                 private val model: LotteryCheckerItem) : Consumer<Long> {
    override fun accept(t: Long?) {
        holder.containerView.findViewById<CarouselView>(R.id.resultCarousel).scrollToPosition(model.results.size - 1)
    }
}
