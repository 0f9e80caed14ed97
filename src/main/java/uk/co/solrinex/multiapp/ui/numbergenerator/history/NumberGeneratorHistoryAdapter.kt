/*
 * Shows a list of generated tickets. Each row has the ticket's name, its balls in a wrapping grid
 * and a save button that passes the ticket to the listener. The adapter hands the item at each
 * position to a holder, and the holder does all the view work in `bind`.
 */
package uk.co.solrinex.multiapp.ui.numbergenerator.history

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_user_ticket_generated.view.*

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.UserTicketItem
import uk.co.solrinex.multiapp.ui.common.adapters.ResultBallAdapter
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.asBallRecycler
import uk.co.solrinex.multiapp.util.inflate

class NumberGeneratorHistoryAdapter(
    private val items: List<UserTicketItem.Generated>,
    private val listener: NumberGeneratorHistoryFragment.OnSaveClick
) : RecyclerView.Adapter<NumberGeneratorHistoryAdapter.NumberGeneratorHistoryViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int) = NumberGeneratorHistoryViewHolder(parent.inflate(R.layout.item_user_ticket_generated, false))

    override fun onBindViewHolder(holder: NumberGeneratorHistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class NumberGeneratorHistoryViewHolder(override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer, ViewHolderProvider<UserTicketItem.Generated> {

        init {
            // Runs once per holder; the layout manager and ball adapter are then replaced on every
            // bind.
            containerView.ballRecycler.asBallRecycler(containerView.context)
        }

        override fun bind(model: UserTicketItem.Generated) {
            containerView.generatedName.text = model.originalName
            // Balls flow left to right and wrap onto more lines, packed to the start, so a ticket
            // with many balls grows downward rather than scrolling sideways.
            containerView.ballRecycler.layoutManager = FlexboxLayoutManager(
                containerView.context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
                flexWrap = FlexWrap.WRAP
                alignItems = AlignItems.FLEX_START
            }
            // A new ball adapter is made for each bind, so a recycled row never shows the balls of
            // the ticket it held before.
            containerView.ballRecycler.adapter = ResultBallAdapter(model.balls)
            // The listener is set again on each bind, so a click reports the ticket now bound to
            // the row.
            containerView.save.setOnClickListener {
                listener.onClick(model)
            }
            // Disabled for a saved ticket and enabled for an unsaved one, whatever a recycled row
            // showed before.
            containerView.save.toggleEnabled(!model.savedToChecker)
        }

    }

}
