/*
 * When the carousel settles on an item, this listener passes the item's adapter position to the
 * holder's dateSelected and then has the carousel adapter highlight that item.
 */
package uk.co.solrinex.multiapp.ui.checker.main

import androidx.recyclerview.widget.RecyclerView

import com.gtomato.android.ui.widget.CarouselView

class ItemSelectListener(val holder: LotteryCheckerAdapter.LotteryCheckerViewHolder) : CarouselView.OnItemSelectedListener {
    override fun onItemSelected(carouselView: CarouselView, position: Int, adapterPosition: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // The adapter must be a ResultCarouselAdapter or the cast throws.
        holder.dateSelected(adapterPosition)
        (adapter as ResultCarouselAdapter).selectAt(adapterPosition)
    }

    /**
     * No work is needed here, because selectAt already greys every other stored cell.
     */
    override fun onItemDeselected(carouselView: CarouselView, position: Int, adapterPosition: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
    }
}
