/*
 * Shows ResultCarouselItems as carousel cells with a calendar icon and the result date, and keeps
 * one cell highlighted. onBindViewHolder records each bound holder by position. selectAt uses that
 * record to grey every cell and then clear the tint of one cell. toggle writes the state into
 * model.active, and that model is the same object as the item in items. Because bind reads
 * model.active again, a cell that is rebound later keeps its highlight.
 */
package uk.co.solrinex.multiapp.ui.checker.main

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.ResultCarouselItem
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.format
import uk.co.solrinex.multiapp.util.inflate

class ResultCarouselAdapter(private val items: List<ResultCarouselItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Maps an adapter position to the holder last bound there. Entries are only added or
     * overwritten here and are never removed.
     */
    val storedHolders = HashMap<Int, ResultCarouselViewHolderProvider>()
    /**
     * Every cell uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultCarouselViewHolderProvider {
        return ResultCarouselViewHolderProvider(parent.inflate(R.layout.item_result_carousel, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val resultCarouselViewHolderProvider = holder as ResultCarouselViewHolderProvider
        // The holder is recorded before binding so that selectAt can reach this cell later.
        storedHolders[position] = resultCarouselViewHolderProvider
        resultCarouselViewHolderProvider.bind(items[position])
    }

    /**
     * First makes every stored cell inactive, then activates the cell at position. If no holder
     * was ever bound at that position, all cells stay inactive.
     */
    fun selectAt(position: Int) {
        storedHolders.values.forEach {
            it.toggle(false)
        }

        storedHolders[position]?.toggle(true)
    }

    /**
     * model holds the item last bound. toggle reads it, so bind must run first or the lateinit
     * access throws.
     */
    inner class ResultCarouselViewHolderProvider(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer, ViewHolderProvider<ResultCarouselItem> {
        lateinit var model: ResultCarouselItem
        override fun bind(model: ResultCarouselItem) {
            this@ResultCarouselViewHolderProvider.model = model
            containerView.findViewById<ImageView>(R.id.calendar).setImageResource(model.calendarIconId)
            // EEE gives the short weekday name. A null resultDate makes every date text null,
            // which leaves those views empty.
            containerView.findViewById<TextView>(R.id.day).text = model.result.resultDate?.format("EEE")

            // With showTimeForResults, the date view shows the day and short month together and
            // the month view shows the time with an AM/PM marker. Otherwise the two views show the
            // day number and the short month separately.
            if (model.lottery.showTimeForResults) {
                containerView.findViewById<TextView>(R.id.date).text = model.result.resultDate?.format("dd MMM")
                containerView.findViewById<TextView>(R.id.month).text = model.result.resultDate?.format("h:mm a")
            } else {
                containerView.findViewById<TextView>(R.id.date).text = model.result.resultDate?.format("dd")
                containerView.findViewById<TextView>(R.id.month).text = model.result.resultDate?.format("MMM")
            }


            // Clears the tint for the active model and greys an inactive one, whatever tint the
            // recycled view already had.
            if (model.active) {
                containerView.findViewById<ImageView>(R.id.calendar).imageTintList = null
            } else {
                containerView.findViewById<ImageView>(R.id.calendar).imageTintList = ColorStateList.valueOf(ContextCompat.getColor(containerView.context, R.color.colourDarkerGray))
            }
        }

        /**
         * Applies the same tint rule as bind to a holder already on screen, after storing the new
         * state in the shared model.
         */
        fun toggle(active: Boolean) {
            model.active = active
            if (model.active) {
                containerView.findViewById<ImageView>(R.id.calendar).imageTintList = null
            } else {
                containerView.findViewById<ImageView>(R.id.calendar).imageTintList = ColorStateList.valueOf(ContextCompat.getColor(containerView.context, R.color.colourDarkerGray))
            }


        }

    }
}
