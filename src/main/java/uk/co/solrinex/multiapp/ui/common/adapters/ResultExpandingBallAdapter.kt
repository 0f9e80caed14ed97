/*
 * Shows each ball item in an expanding WideBall. onCreateViewHolder inflates the expanding layout
 * for each row, and onBindViewHolder binds the item at each position. The holder colours the
 * widget from the item's lottery and ballId, then writes the value as plain text, with no suffix
 * for any id.
 */
package uk.co.solrinex.multiapp.ui.common.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.BallItem.IBallItem
import uk.co.solrinex.multiapp.ui.common.widgets.WideBall
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.inflate

class ResultExpandingBallAdapter(private val items: List<BallItem.IBallItem>) :
    RecyclerView.Adapter<ResultExpandingBallAdapter.ResultBallViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ResultBallViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultBallViewHolder {
        return ResultBallViewHolder(parent.inflate(R.layout.item_result_ball_expanding, false))
    }

    class ResultBallViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer, ViewHolderProvider<IBallItem> {

        /**
         * Holds the last bound item; because it is lateinit, reading it before the first bind
         * throws.
         */
        lateinit var model: IBallItem

        override fun bind(model: IBallItem) {
            this.model = model
            containerView.findViewById<WideBall>(R.id.expandingBall)
                    .setColours(model.lottery, model.ballId)
            containerView.findViewById<WideBall>(R.id.expandingBall).value = model.value.toString()
        }
    }
}
