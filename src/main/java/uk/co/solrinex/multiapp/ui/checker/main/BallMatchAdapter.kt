/*
 * Shows a ticket's balls as matched or unmatched, building on ResultBallAdapter with holders that
 * resize each ball and recolour it by match state. update diffs an old and a new ball list and
 * sends the changes to this adapter. It then replaces the backing list with the new balls.
 */
package uk.co.solrinex.multiapp.ui.checker.main

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import kotlinx.android.extensions.LayoutContainer

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.ui.common.adapters.ResultBallAdapter
import uk.co.solrinex.multiapp.ui.common.widgets.Ball
import uk.co.solrinex.multiapp.util.inflate

class BallMatchAdapter(
    private val items: ArrayList<BallItem.Match>,
    private val size: Int
) : ResultBallAdapter(items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BallMatchViewHolder = BallMatchViewHolder(parent.inflate(R.layout.item_result_ball, false))

    inner class BallMatchViewHolder(override val containerView: View) : ResultBallViewHolder(containerView), LayoutContainer {

        init {
            // The size is applied once per holder, so every ball here uses the size passed to the
            // constructor.
            containerView.findViewById<Ball>(R.id.resultBall).setSize(size)
        }

        override fun bind(model: BallItem.IBallItem) {
            super.bind(model)
            // This cast throws for any ball item that is not a Match.
            model as BallItem.Match
            // A matched or editing ball uses displayBallId, or ballId when that is null. It is
            // checked only when it is matched and not being edited.
            if (!model.match && !model.isEditing) {
                containerView.findViewById<Ball>(R.id.resultBall).setAsDisabledColours(model.lottery, model.ballId)
            } else {
                containerView.findViewById<Ball>(R.id.resultBall).setColours(model.lottery, model.displayBallId ?: model.ballId)
            }
            containerView.findViewById<Ball>(R.id.resultBall).isChecked = model.match && !model.isEditing
        }
    }

    fun update(oldItems: List<BallItem.Match>, newItems: List<BallItem.Match>) {
        DiffUtil.calculateDiff(UserTicketBallDiffUtil(oldItems, newItems)).dispatchUpdatesTo(this)
        items.clear()
        items.addAll(newItems)
    }

    class UserTicketBallDiffUtil(private val oldItems: List<BallItem.Match>, private val newItems: List<BallItem.Match>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size
        override fun getNewListSize(): Int = newItems.size
        /**
         * Two balls are the same item when their value and ballId agree. They need rebinding only
         * when match or isEditing differ, so a change to other fields alone sends no update.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition].value == newItems[newItemPosition].value &&
                    oldItems[oldItemPosition].ballId == newItems[newItemPosition].ballId
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition].match == newItems[newItemPosition].match &&
                    oldItems[oldItemPosition].isEditing == newItems[newItemPosition].isEditing
    }
}
