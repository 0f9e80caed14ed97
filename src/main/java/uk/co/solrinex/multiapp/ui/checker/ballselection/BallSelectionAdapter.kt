/*
 * Shows a lottery's balls as tappable circles and limits how many may be picked. Each tap in a
 * view holder sets the item's selected flag through setColours. checkIfLimitReached then recounts
 * the shared items list, disables or re-enables every ball around the limit, and tells the
 * listener whether the ticket can be saved. The adapter writes selected and disabled straight into
 * the UserTicket objects it was given, so the caller's list carries the changes.
 */
package uk.co.solrinex.multiapp.ui.checker.ballselection

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_ball_selection.view.*
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.BallItem.UserTicket
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.ballColour
import uk.co.solrinex.multiapp.util.inflate
import uk.co.solrinex.multiapp.util.isSpecialBallId
import uk.co.solrinex.multiapp.util.strokeColour
import uk.co.solrinex.multiapp.util.textColour

class BallSelectionAdapter(
    val items: List<BallItem.UserTicket>,
    private val listener: BallSelectionFragment.OnDisabilityStateChange,
    private val selectionLimit: Int,
    private val selectionMinimum: Int
) : RecyclerView.Adapter<BallSelectionAdapter.BallSelectionViewHolder>() {

    /**
     * Recounted from items on every read, so it reflects the latest toggle; for example, 3
     * selected balls out of 49 gives 3.
     */
    private val totalSelected: Int
        get() = items.filter { it.selected }.size

    private val limitReached: Boolean
        get() = selectionLimit == totalSelected

    private val minReached: Boolean
        get() = totalSelected >= selectionMinimum

    /**
     * With a limit of 6 and 6 already selected, 6+1 exceeds 6, so no further unselected ball can
     * be picked, though deselecting stays possible.
     */
    private val canSelect: Boolean
        get() = (totalSelected+1)<=selectionLimit

    /**
     * Starts true if any ball arrives disabled, so a deselect below the limit re-enables them.
     */
    private var ballsDisabled = items.any { it.disabled }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BallSelectionViewHolder(parent.inflate(R.layout.item_ball_selection, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(
        holder: BallSelectionViewHolder,
        position: Int
    ) {
        holder.bind(items[position])
    }

    /**
     * When limit is reached, disable the other balls
     * @param lottery Lottery
     */
    private fun checkIfLimitReached(lottery: Lottery) {
        // Fires at the limit to disable every ball, or after dropping below the limit while balls
        // are disabled to re-enable them; below the limit with nothing disabled, it does nothing.
        if (limitReached || ballsDisabled && !limitReached) {
            toggleBallDisabilityState(!limitReached, lottery)
        }

        // Hotpicks can be saved with a single ball; for other lotteries, a positive minimum makes
        // saving depend on that minimum, and with no minimum the full limit must be selected.
        if (lottery.isHotpicks)
            updateSaveFunctionality(totalSelected >= 1, lottery)
        else if (selectionMinimum > 0) {
            updateSaveFunctionality(minReached, lottery)
        } else {
            updateSaveFunctionality(limitReached, lottery)
        }
    }

    /**
     * Reports SPECIAL when any ball in this list has a special ballId and MAIN otherwise, together
     * with whether the limit is exactly met.
     */
    private fun updateSaveFunctionality(saveable: Boolean, lottery: Lottery) =
        listener.onChange(
            saveable,
            if (items.any { it.ballId.isSpecialBallId() }) SelectionType.SPECIAL else SelectionType.MAIN,
            limitReached
        )

    private fun toggleBallDisabilityState(enable: Boolean, lottery: Lottery){
        ballsDisabled = !enable
        // Selected balls are flagged disabled too, but their colours come from the selected branch
        // first, so they keep their lottery colours; notifyDataSetChanged rebinds every holder to
        // repaint the rest.
        items.forEach { it.disabled = ballsDisabled }
        notifyDataSetChanged()
    }

    inner class BallSelectionViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer, ViewHolderProvider<UserTicket> {

        private lateinit var model: UserTicket

        override fun bind(model: UserTicket) {
            this.model = model

            // Holders are recycled, so the listener and model are reset on every bind.
            containerView.setOnClickListener { toggle() }

            containerView.ticketBallValue.text = model.value.toString()
            setColours(model.selected)
        }

        fun toggle() {
            // A selected ball can always be deselected; an unselected ball is picked only while
            // canSelect holds, and otherwise the tap is ignored.
            if (model.selected){
                setColours(false)
                checkIfLimitReached(model.lottery)
            }
            else if (canSelect){
                setColours(true)
                checkIfLimitReached(model.lottery)
            }
        }

        private fun setColours(selected: Boolean) {
            // Written before the colour lookups and before checkIfLimitReached, because both read
            // model.selected and the recounted total.
            this.model.selected = selected
            containerView.ticketBallValue.setTextColor(
                ContextCompat.getColor(containerView.context,getTextColour())
            )
            // mutate() gives this ball its own drawable state, so its colours don't repaint other
            // balls made from the same resource.
            with(containerView.ticketBall.background.mutate() as GradientDrawable) {
                setStroke(
                    model.lottery.resultBallStrokeWidth,
                    ContextCompat.getColor(containerView.context, getStrokeColour())
                )
                setColor(ContextCompat.getColor(containerView.context, getColour()))
            }
        }

        @ColorRes
        private fun getTextColour(): Int =
            when {
                model.selected -> model.ballId.textColour(model.lottery)
                model.disabled -> R.color.colourDarkerGray
                else -> R.color.colourBlack
            }

        @ColorRes
        private fun getStrokeColour(): Int =
            when {
                model.selected -> model.ballId.strokeColour(model.lottery)
                model.disabled -> R.color.colourDarkerGray
                else -> R.color.colourBlack
            }

        /**
         * Disabled balls are not shaded here; only their text and stroke turn gray.
         */
        @ColorRes
        private fun getColour(): Int =
            when {
                model.selected -> model.ballId.ballColour(model.lottery)
                else -> R.color.colourWhite
            }

    }

    enum class SelectionType{
        MAIN, SPECIAL
    }

}
