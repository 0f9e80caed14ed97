/*
 * Looks up the day label and its on/off switch once per item view, so DayFilterAdapter can rebind
 * them without searching again.
 */
package uk.co.solrinex.multiapp.ui.checker.ballselection

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uk.co.solrinex.R

class DayFilterViewHolder(view: View): RecyclerView.ViewHolder(view){
    val drawDay = view.findViewById<TextView>(R.id.drawDay)
    val daySwitch = view.findViewById<Switch>(R.id.drawDaySwitch)
}
