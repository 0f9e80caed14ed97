/*
 * On click, scrolls the holder's result carousel one result back with a smooth scroll.
 */
package uk.co.solrinex.multiapp.ui.checker.main

import android.view.View

import com.gtomato.android.ui.widget.CarouselView

import uk.co.solrinex.R

class PreviousResultClickListener(private val holder: LotteryCheckerAdapter.LotteryCheckerViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val resultCarousel = holder.containerView.findViewById<CarouselView>(R.id.resultCarousel)
        val currentPosition = resultCarousel.currentPosition
        // max keeps the target at 0 or above, so a click at position 0 stays at 0.
        resultCarousel
                .smoothScrollToPosition(Math.max(currentPosition - 1, 0))
    }
}
