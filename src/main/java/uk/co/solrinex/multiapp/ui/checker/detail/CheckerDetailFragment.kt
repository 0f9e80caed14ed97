/*
 * Shows a checked ticket and the draws it was checked against. onCreate reads the ticket id,
 * lottery, quick-check flag and optional ticket name from the arguments, asks the view model for a
 * quick check or a stored ticket, and starts observing. onViewCreated sets up the logo, the
 * seven-column ball grid, the draw list and the winning-only toggle. Each model fills the name and
 * balls and stores both the full and winning result lists, which the toggle then switches between.
 */
package uk.co.solrinex.multiapp.ui.checker.detail

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.fragment_checker_detail.*

import uk.co.solrinex.BuildConfig
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.model.items.ResultCheckItem
import uk.co.solrinex.multiapp.data.model.items.UserTicketItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.base.BaseFragment
import uk.co.solrinex.multiapp.ui.checker.main.BallMatchAdapter
import uk.co.solrinex.multiapp.ui.common.decorators.MarginItemDecoration
import uk.co.solrinex.multiapp.util.toPx

class CheckerDetailFragment : BaseFragment<CheckerDetailViewModel>(R.layout.fragment_checker_detail) {

    var isDisabled = false

    private var ticketId = 0L
    private lateinit var ticket: UserTicketItem.Checker
    private lateinit var winningResults: List<ResultCheckItem>
    private lateinit var allResults: List<ResultCheckItem>
    private lateinit var lottery: Lottery
    private lateinit var defaultTicketName: String
    private var quickCheck = false

    override fun inject() {
        (requireContext().applicationContext as LotteryResultsApp)
            .appComponent
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing arguments bundle makes these casts throw, while a missing ticket id key reads
        // as 0.
        ticketId = arguments?.getLong(resources.getString(R.string.argument_ticket_id)) as Long
        lottery = arguments?.getSerializable(resources.getString(R.string.argument_lottery)) as Lottery
        quickCheck = arguments?.getBoolean(getString(R.string.argument_quick_check), false) as Boolean
        // The fallback name is built from the lottery's localised name, so the lottery must be
        // read first.
        defaultTicketName = arguments?.getString(resources.getString(R.string.argument_ticket_default_name))
            ?: String.format(getString(R.string.screens_ballSelection_editingTicketDefaultName), lottery.localisedName())

        // A quick check loads by lottery alone and leaves ticketId unused.
        if (quickCheck) {
            vm.loadQuickCheck(lottery)
        } else {
            vm.loadTicket(ticketId, lottery)
        }

        // The fragment is the lifecycle owner, so updates reach the observer only once it is
        // started, which comes after onViewCreated, and the observer's view writes find the views
        // in place.
        observeVm()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logo.setImageResource(lottery.getLogo())

        // Seven balls per row.
        ticketBallRecycler.layoutManager = GridLayoutManager(requireContext(), 7)
        ticketBallRecycler.addItemDecoration(MarginItemDecoration(5, 5, 5, 5))

        drawRecycler.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        drawRecycler.layoutManager = LinearLayoutManager(requireContext())

        // A toggle switched or restored before the first model arrives changes nothing here; the
        // model observer then shows the list that the toggle asks for.
        toggleWinningResults.setOnCheckedChangeListener { _, isChecked ->
            if (!this::allResults.isInitialized) return@setOnCheckedChangeListener
            // Each switch builds a new adapter from the stored lists. The ticket is assigned in
            // the same observer pass as allResults, so it is ready here too.
            if (isChecked) {
                drawRecycler.adapter = DrawCheckAdapter(ticket, winningResults, lottery)
            } else {
                drawRecycler.adapter = DrawCheckAdapter(ticket, allResults, lottery)
            }
        }

        // This build flag sets only the initial visibility; the disabled observer may hide the
        // view later but never shows it again.
        if (BuildConfig.showHowToClaim) {
            howToClaim.visibility = View.VISIBLE
        } else {
            howToClaim.visibility = View.GONE
        }
    }

    override fun observeVm() {
        vm.model.observe(this, Observer { model ->
            ticket = model.userTicketItem
            // This changes the ball objects of the model itself before they reach
            // BallMatchAdapter.
            for (match in model.userTicketItem.balls) {
                match.isEditing = true
            }
            ticketName.text = model.userTicketItem.name ?: defaultTicketName
            // Balls are sized by 40 passed through toPx.
            ticketBallRecycler.adapter = BallMatchAdapter(model.userTicketItem.balls, 40.toPx())

            allResults = model.results
            // A result is kept only when it has a non-blank prize or at least one raffle win, and
            // only if the ticket is not excluded. For example, a blank prize with raffleWins 2 is
            // kept, while a blank prize with 0 is dropped. An excluded ticket leaves this list
            // empty.
            winningResults = model.results.filter { result ->
                if (result.prize.isBlank() && result.raffleWins <= 0) {
                    return@filter false
                }

                if (model.userTicketItem.excluded) {
                    return@filter false
                }

                return@filter true
            }
            // Each new model shows the winning or all results, as the toggle currently asks.
            drawRecycler.adapter = DrawCheckAdapter(ticket, if (toggleWinningResults.isChecked) winningResults else allResults, lottery)
        })

        // Only true changes anything, so false leaves the current visibility as it is.
        vm.isDisabled.observe(this, Observer { disabled ->
            if (disabled) {
                howToClaim.visibility = View.GONE
            }
        })
    }
}
