/*
 * On each scroll callback, compares the carousel position with the adapter's previouslySelected.
 * When the position has changed, it stores the new value and starts a new thread that runs
 * VibrateRunnable, giving one short buzz per new position.
 */
package uk.co.solrinex.multiapp.ui.checker.main

import com.gtomato.android.ui.widget.CarouselView

class ScrollListener(private val holder: LotteryCheckerAdapter.LotteryCheckerViewHolder) : CarouselView.OnScrollListener() {
    override fun onScrolled(carouselView: CarouselView?, position: Int, adapterPos: Int, offset: Float) {
        super.onScrolled(carouselView, position, adapterPos, offset)
        if (holder.adapter.previouslySelected != position) {
            holder.adapter.previouslySelected = position
            Thread(VibrateRunnable(carouselView)).start()
        }
    }
}
