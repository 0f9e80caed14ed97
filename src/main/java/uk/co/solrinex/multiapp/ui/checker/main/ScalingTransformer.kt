/*
 * Scales and shifts each carousel cell according to its float offset from the centre position.
 */
package uk.co.solrinex.multiapp.ui.checker.main

import android.view.View

import com.gtomato.android.ui.manager.CarouselLayoutManager
import com.gtomato.android.ui.widget.CarouselView

class ScalingTransformer : CarouselView.ViewTransformer {
    override fun transform(view: View?, position: Float) {
        val absPos = Math.abs(position)
        // Items near the centre shrink by a quarter per step, down to 75%
        if (absPos <= 3) {
            // At offset 0 the scale is 1, at 0.5 it is 0.875, and from 1 onward the 0.75 floor
            // holds. Cells beyond offset 3 keep whatever scale and visibility they had before.
            val scale = Math.max(0.75f, 1.0f - absPos * 0.25f)
            view?.scaleX = scale
            view?.scaleY = scale
            view?.visibility = View.VISIBLE
        }
        // Shifts each cell by its offset measured in cell widths, so offset -1 moves it one width
        // left. A null view falls back to 1 pixel per unit.
        view?.translationX = position * (view?.width?.toFloat() ?: 1f)
    }

    override fun onAttach(layoutManager: CarouselLayoutManager?) {

    }
}
