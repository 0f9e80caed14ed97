/*
 * Gives each RecyclerView item fixed left, right and bottom offsets, and gives the top offset only
 * to the first item unless the flag asks for it on every item.
 */
package uk.co.solrinex.multiapp.ui.common.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MarginItemDecoration(
    private val topMargin: Int = 0,
    private val leftMargin: Int = 0,
    private val rightMargin: Int = 0,
    private val bottomMargin: Int = 0,
    private val applyTopMarginToAll: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Position 0 is the first adapter item. An item whose position is unknown (NO_POSITION,
        // -1) gets the top margin only when the flag is set; otherwise its top offset is not
        // touched.
        if (parent.getChildAdapterPosition(view) == 0 || applyTopMarginToAll) {
            outRect.top = topMargin
        }
        outRect.left = leftMargin
        outRect.right = rightMargin
        outRect.bottom = bottomMargin
    }
}
