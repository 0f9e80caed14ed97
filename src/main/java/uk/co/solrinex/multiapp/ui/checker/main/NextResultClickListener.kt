/*
 * On click, scrolls the holder's result carousel one result forward with a smooth scroll.
 */
package uk.co.solrinex.multiapp.ui.checker.main

import android.view.View

import com.gtomato.android.ui.widget.CarouselView

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.LotteryCheckerItem

class NextResultClickListener(private val holder: LotteryCheckerAdapter.LotteryCheckerViewHolder,
                              private val model: LotteryCheckerItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        val resultCarousel = holder.containerView.findViewById<CarouselView>(R.id.resultCarousel)
        val currentPosition = resultCarousel.currentPosition
        // The target is clamped to the last index: with 5 results and position 4, min(5, 4) keeps
        // the carousel at 4.
        resultCarousel
                .smoothScrollToPosition(Math.min(currentPosition + 1, model.results.size - 1))
    }
}
