/*
 * Shows a list of user lottery tickets, each with a grid of matched balls, a prize or excluded
 * label, a raffle result line and edit, delete and full-check buttons. The adapter owns the ticket
 * list, and update diffs it against new tickets through UserTicketDiffUtil before swapping the
 * contents. Each view holder binds one ticket. It keeps the last ball list it handed to its
 * BallMatchAdapter so later ball changes can be diffed against it. bind must run before the
 * holder's update or edit toggling, because those cast the ball recycler's adapter set in bind.
 */
package uk.co.solrinex.multiapp.ui.checker.main

import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_user_ticket.view.*
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.UserTicketItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.common.decorators.MarginItemDecoration
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.inflate
import uk.co.solrinex.multiapp.util.makeGone
import uk.co.solrinex.multiapp.util.makeVisible
import uk.co.solrinex.multiapp.util.toPx

class UserTicketAdapter(
    private val items: ArrayList<UserTicketItem.Checker>,
    val lottery: Lottery,
    val listener: CheckerFragment.OnItemClick
) : RecyclerView.Adapter<UserTicketAdapter.UserTicketViewHolderProvider>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = UserTicketViewHolderProvider(parent.inflate(R.layout.item_user_ticket, false))

    override fun onBindViewHolder(holder: UserTicketViewHolderProvider, position: Int) {
        onBindViewHolder(holder, position, arrayListOf())
    }

    /**
     * Payloads are ignored, so every change, including partial ones, rebinds the whole ticket.
     */
    override fun onBindViewHolder(holder: UserTicketViewHolderProvider, position: Int, payloads: MutableList<Any>) {
        holder.bind(items[position])
    }

    fun update(newItems: List<UserTicketItem.Checker>) {
        // The diff must be computed while items still holds the old list; only after dispatching
        // are the contents replaced.
        DiffUtil.calculateDiff(UserTicketDiffUtil(items, newItems)).dispatchUpdatesTo(this)
        items.clear()
        items.addAll(newItems)
    }

    inner class UserTicketViewHolderProvider(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer,
        ViewHolderProvider<UserTicketItem.Checker> {

        /**
         * Last ball list given to the ball adapter, used as the old side of each ball diff.
         */
        private val balls = arrayListOf<BallItem.Match>()

        init {
            with(containerView.ticketBallRecycler) {
                // Seven balls per row, each with a 5-unit margin on every side.
                layoutManager = GridLayoutManager(containerView.context, 7)
                addItemDecoration(MarginItemDecoration(leftMargin = 5, topMargin = 5, rightMargin = 5, bottomMargin = 5))
            }
        }

        /**
         * bind mutates the model: it rewrites model.balls and, for excluded tickets, clears every
         * ball's match flag.
         */
        override fun bind(model: UserTicketItem.Checker) {
            balls.clear()
            balls.addAll(model.balls)

            // Drop balls repeated with the same id and value
            model.balls = ArrayList(model.balls.distinctBy {
                Pair(it.ballId, it.value)
            })

            if (model.excluded) {
                model.balls.forEach { it.match = false }
            }

            // Unnamed tickets get a default name from the lottery name and 1-based position;
            // indexOf finds the first equal item, so the third ticket is numbered 3.
            containerView.ticketName.text = model.name ?: containerView.resources.getString(R.string.screens_mainChecker_defaultTicketName).format(
                lottery.localisedName(),
                items.indexOf(model) + 1
            )

            containerView.ticketBallRecycler.adapter =
                BallMatchAdapter(
                    ArrayList(model.ballsInSetOrder(lottery)),
                    30.toPx()
                )

            determinePrizeIfIncluded(model)

            if (model.raffleName.isNotBlank()) {
                containerView.childChecker.makeVisible()

                // Any raffle win shows the won message; otherwise a count above 1 uses the plural
                // message, e.g. raffleCount 3 puts "3" in {CountOfDraws}.
                if (model.raffleWins > 0) {

                    val text = containerView.context.getString(R.string.ticketTypeWonDrawMessage).replace("{LotteryName}", model.raffleName)
                    containerView.childChecker.text = text
                } else {
                    val text = if (model.raffleCount > 1) {
                        containerView.context.getString(R.string.ticketTypeNoWinsDrawMessage)
                            .replace("{LotteryName}", model.raffleName)
                            .replace("{CountOfDraws}", model.raffleCount.toString())
                    } else {
                        containerView.context.getString(R.string.ticketTypeNoWinDrawMessage)
                            .replace("{LotteryName}", model.raffleName)
                    }

                    containerView.childChecker.text = text
                }
            } else {
                containerView.childChecker.makeGone()
            }

            toggleEditMode(model)

            // Listeners are set on every bind so they capture the model now shown in this holder.
            containerView.deleteTicket.setOnClickListener {
                listener.onTicketDeleteClick(model)
            }

            containerView.editTicket.setOnClickListener {
                listener.onTicketEditClick(model.id, lottery)
            }


            containerView.fullCheck.setOnClickListener {
                // Passes the name as displayed, so a default generated name is sent too.
                listener.onTicketFullCheckClick(model.id, containerView.ticketName.text.toString(), lottery)
            }
        }


        private fun determinePrizeIfIncluded(model: UserTicketItem.Checker) {
            if (model.excluded) {
                // INVISIBLE rather than GONE keeps the prize's space in the layout while the
                // excluded label shows.
                containerView.prize.visibility = INVISIBLE
                containerView.excluded.visibility = VISIBLE
            } else {
                setPrize(model.prize)
            }
        }

        private fun setPrize(value: String) {
            containerView.prize.visibility = VISIBLE
            containerView.excluded.visibility = GONE
            if (value.isEmpty())
                containerView.prize.text =
                    ""
            else containerView.prize.text = "${if (value == "FREE") containerView.resources.getString(R.string.screens_drawDetail_freeTicket) else value}*"
        }

        /**
         * Refreshes a bound ticket without rebinding. In edit mode it switches the controls;
         * otherwise it redraws prize state and diffs model.balls into the ball grid.
         */
        fun update(model: UserTicketItem.Checker, isEditing: Boolean) {
            containerView.ticketName.text = model.name ?: containerView.resources.getString(R.string.screens_mainChecker_defaultTicketName).format(
                lottery.localisedName(),
                items.indexOf(model) + 1
            )
            if (isEditing) {
                toggleEditMode(model)
            } else {
                determinePrizeIfIncluded(model)
                dispatchBallUpdates(model.balls)
            }
        }

        /**
         * Edit mode hides the full-check, prize and excluded views and shows delete and edit;
         * leaving it shows all three and then lets determinePrizeIfIncluded hide one of prize or
         * excluded.
         */
        private fun toggleEditMode(model: UserTicketItem.Checker) {
            val normalVisibility = if (model.isEditing) GONE else VISIBLE
            val editVisibility = if (model.isEditing) VISIBLE else GONE
            containerView.fullCheck.visibility = normalVisibility
            containerView.prize.visibility = normalVisibility
            containerView.excluded.visibility = normalVisibility

            containerView.deleteTicket.visibility = editVisibility
            containerView.editTicket.visibility = editVisibility

            if (!model.isEditing) {
                determinePrizeIfIncluded(model)
            }

            // Balls are rebuilt with the editing flag, and their display id is dropped while
            // editing.
            val newBalls = model.balls.map {
                BallItem.Match(
                    it.match,
                    model.isEditing,
                    it.value,
                    it.ballId,
                    it.lottery,
                    if (model.isEditing) null else it.displayBallId
                )
            }
            dispatchBallUpdates(newBalls)

        }

        private fun dispatchBallUpdates(newItems: List<BallItem.Match>) {
            // Assumes bind has already installed a BallMatchAdapter; the cast throws otherwise.
            val ballAdapter = containerView.ticketBallRecycler.adapter as BallMatchAdapter
            ballAdapter.update(balls, newItems)
            // Replaced only after the adapter has diffed the old list against the new one.
            balls.clear()
            balls.addAll(newItems)
        }
    }


    class UserTicketDiffUtil(
        private val oldItems: List<UserTicketItem.Checker>,
        private val newItems: List<UserTicketItem.Checker>
    ) : DiffUtil.Callback() {
        companion object {
            const val EDIT = "EDIT"
            const val BALLS = "BALLS"
        }

        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        /**
         * Tickets are matched by id, so a changed ticket keeps its row.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems[oldItemPosition].id == newItems[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Only balls, edit state and name count as content; a change in prize or exclusion
            // alone does not trigger a rebind.
            return oldItems[oldItemPosition].balls == newItems[newItemPosition].balls &&
                oldItems[oldItemPosition].isEditing == newItems[newItemPosition].isEditing &&
                oldItems[oldItemPosition].name == newItems[newItemPosition].name
        }

        /**
         * The payload always holds BALLS, and holds EDIT only when edit mode toggled.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val changes = mutableSetOf<String>()
            if (newItems[newItemPosition].isEditing != oldItems[oldItemPosition].isEditing) {
                changes.add(EDIT)
            }
            changes.add(BALLS)
            return changes
        }
    }
}
