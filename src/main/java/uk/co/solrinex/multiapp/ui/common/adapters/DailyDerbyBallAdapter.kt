/*
 * Shows each ball item as a wide labelled box. onCreateViewHolder inflates the wide result layout
 * for each row, and onBindViewHolder passes the item at that position to the holder. The holder's
 * bind looks up the item's ball set in its lottery by ballId and uses its name as the label. It
 * then writes the value, sets both texts to the main text colour, and tints the box with the
 * lottery's result-ball colour.
 */
package uk.co.solrinex.multiapp.ui.common.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.BallItem.IBallItem
import uk.co.solrinex.multiapp.data.model.lottery.BallSet
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.inflate

class DailyDerbyBallAdapter(private val items: List<BallItem.IBallItem>) :
    RecyclerView.Adapter<DailyDerbyBallAdapter.ResultBallViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ResultBallViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultBallViewHolder {
        return ResultBallViewHolder(parent.inflate(R.layout.item_result_ball_wide, false))
    }

    class ResultBallViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer, ViewHolderProvider<IBallItem> {

        private var context: Context? = null

        /**
         * Holds the last bound item; because it is lateinit, reading it before the first bind
         * throws.
         */
        lateinit var model: IBallItem

        override fun bind(model: IBallItem) {
            this.model = model
            // The lottery must hold a ball set whose id equals ballId; with no match, find gives
            // null and the cast throws.
            val ballSet = model.lottery.ballSets.find { it.id == model.ballId } as BallSet
            containerView.findViewById<TextView>(R.id.ball_label).text = ballSet.name
            containerView.findViewById<TextView>(R.id.ball_value).text = model.value
            val background = containerView.findViewById<LinearLayout>(R.id.resultBox)
            (containerView.findViewById<TextView>(R.id.ball_label)).setTextColor(
                    ContextCompat.getColor(containerView.context, R.color.mainTextColour))
            (containerView.findViewById<TextView>(R.id.ball_value)).setTextColor(
                    ContextCompat.getColor(containerView.context, R.color.mainTextColour))
            // The tint is set again on every bind, so a recycled holder takes the colour of its
            // new item's lottery rather than keeping an old one.
            background.backgroundTintList =
                ColorStateList.valueOf(
                        ContextCompat.getColor(containerView.context,
                                this.model.lottery.resultBallColour))
        }
    }
}
