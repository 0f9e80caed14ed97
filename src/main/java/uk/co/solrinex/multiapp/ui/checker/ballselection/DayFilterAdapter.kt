/*
 * Lists draw days, given as Calendar day-of-week numbers, each with a label and a switch that is
 * on when the day appears in selected. Tapping a switch reports the day and the switch's new
 * checked state to the listener. The adapter does not change selected itself, so the caller pushes
 * new state back through update.
 */
package uk.co.solrinex.multiapp.ui.checker.ballselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import uk.co.solrinex.R

class DayFilterAdapter(
    var items: List<Int>,
    private val dayFilterListener: BallSelectionFragment.OnDayFilterChange,
    var selected: List<Int>
): RecyclerView.Adapter<DayFilterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayFilterViewHolder {
        return DayFilterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_draw_day, parent, false))
    }

    /**
     * Replaces both lists and rebinds every row.
     */
    fun update(newItems: List<Int>, newSelected: List<Int>) {
        this.items = newItems
        this.selected = newSelected
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DayFilterViewHolder, position: Int) {
        val context = holder.itemView.context
        holder.drawDay.text = String.format(context.resources.getString(R.string.screens_notifications_lottery_drawDay), context.resources.getString(getWeekdayNameResource(items[position])))
        // Reads items at the bound position when clicked, after the switch has already toggled its
        // checked state.
        holder.daySwitch.setOnClickListener {
            dayFilterListener.onChange(items[position], holder.daySwitch.isChecked)
        }
        // Selected days are switched on and the others off, whatever state the reused view had.
        if(selected.contains(items[position])){
            holder.daySwitch.isChecked = false
            holder.daySwitch.isChecked = true
        } else holder.daySwitch.isChecked = false
    }

    /**
     * For example, Calendar.MONDAY maps to the Monday string; any value outside the seven weekday
     * constants yields 0.
     */
    fun getWeekdayNameResource(day: Int): Int {
        return when (day) {
            Calendar.MONDAY -> R.string.weekdays_monday
            Calendar.TUESDAY -> R.string.weekdays_tuesday
            Calendar.WEDNESDAY -> R.string.weekdays_wednesday
            Calendar.THURSDAY -> R.string.weekdays_thursday
            Calendar.FRIDAY -> R.string.weekdays_friday
            Calendar.SATURDAY -> R.string.weekdays_saturday
            Calendar.SUNDAY -> R.string.weekdays_sunday
            else -> 0
        }
    }
}
