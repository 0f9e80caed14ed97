/*
 * Shows each ball item as a round Ball widget. onCreateViewHolder inflates the result ball layout,
 * and onBindViewHolder hands the item at each position to the holder. The holder colours the
 * widget from the item's lottery and ballId, then sets its text. Both the adapter and the holder
 * are open, so they can be subclassed.
 */
package uk.co.solrinex.multiapp.ui.common.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.BallItem.IBallItem
import uk.co.solrinex.multiapp.ui.common.widgets.Ball
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.inflate

open class ResultBallAdapter(private val items: List<BallItem.IBallItem>) :
    RecyclerView.Adapter<ResultBallAdapter.ResultBallViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ResultBallViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultBallViewHolder {
        return ResultBallViewHolder(parent.inflate(R.layout.item_result_ball, false))
    }

    open class ResultBallViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer, ViewHolderProvider<IBallItem> {

        /**
         * Holds the last bound item; because it is lateinit, reading it before the first bind
         * throws.
         */
        lateinit var model: IBallItem

        override fun bind(model: IBallItem) {
            this.model = model
            // Colours are set from the lottery and ballId before the value text is written.
            containerView.findViewById<Ball>(R.id.resultBall).setColours(model.lottery, model.ballId)
            when {
                // Four ballIds get an x after the value, so value 2 with ballId 45 shows "2x";
                // value 2 with any other id shows "2".
                model.ballId != 16 && model.ballId != 45 && model.ballId != 56 && model.ballId != 184 ->
                    containerView.findViewById<Ball>(R.id.resultBall).value = model.value.toString()
                else -> containerView.findViewById<Ball>(R.id.resultBall).value = "${model.value}x"
            }
        }
    }
}
