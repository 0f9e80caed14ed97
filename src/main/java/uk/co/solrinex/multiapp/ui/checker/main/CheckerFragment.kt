/*
 * Shows the user's saved lottery tickets grouped by lottery, with buttons to add, scan,
 * quick-check and edit tickets. Ticket lists arrive from the view model's items stream in
 * observeVm. Every change, whether from that stream, a delete or an edit toggle, goes through
 * dispatchUpdates. It drops lotteries without tickets, stamps the current edit flag onto every
 * item, sets the buttons, title and visibility, hands the list to the adapter and then replaces
 * the items cache. toggleEditMode and deletes rebuild from that cache, so it must always hold the
 * last list given to the adapter.
 */
package uk.co.solrinex.multiapp.ui.checker.main

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers

import uk.co.solrinex.BuildConfig
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.Country
import uk.co.solrinex.multiapp.data.model.items.LotteryCheckerItem
import uk.co.solrinex.multiapp.data.model.items.ResultItem
import uk.co.solrinex.multiapp.data.model.items.UserTicketItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.base.BaseFragment
import uk.co.solrinex.multiapp.ui.checker.ballselection.BallSelectionFragment
import uk.co.solrinex.multiapp.ui.checker.detail.CheckerDetailFragment
import uk.co.solrinex.multiapp.ui.common.decorators.MarginItemDecoration
import uk.co.solrinex.multiapp.ui.common.widgets.RoundedButton
import uk.co.solrinex.multiapp.ui.draw.detail.DrawDetailFragment
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.ui.scanner.TicketScannerFragment
import uk.co.solrinex.multiapp.util.displayIfEmpty
import uk.co.solrinex.multiapp.util.displayIfNotEmpty
import uk.co.solrinex.multiapp.util.makeGone

class CheckerFragment : BaseFragment<CheckerViewModel>(R.layout.fragment_checker) {
    /**
     * Drives the button labels and tints, the title, and the edit flags on tickets and balls. Only
     * toggleEditMode flips it.
     */
    private var isEditing = false
    /**
     * The last filtered list passed to the adapter. It starts empty and is refilled at the end of
     * every dispatchUpdates. It lives as long as the fragment instance, so it outlasts a destroyed
     * view when another screen replaces this one on the back stack.
     */
    private val items = arrayListOf<LotteryCheckerItem>()

    // Registered as a back event while editing, so pressing back leaves edit mode
    val pressEditRunnable = Runnable {
        toggleEditMode()
    }

    override fun inject() {
        (requireContext().applicationContext as LotteryResultsApp).appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Results come back through the items stream handled in observeVm, not from this call.
        vm.loadData(requireContext())
        // The dispatchUpdates call at the end of this method re-enables add, scan and quick check
        // straight away. Edit stays off only while the filtered list is empty.
        requireView().findViewById<RoundedButton>(R.id.addTicket).toggleEnabled(false)
        requireView().findViewById<RoundedButton>(R.id.editTicket).toggleEnabled(false)
        requireView().findViewById<RoundedButton>(R.id.quickCheck).toggleEnabled(false)
        // The scan button is shown only when the build flag is on and the UK is the selected
        // country. dispatchUpdates still enables it while hidden.
        if (BuildConfig.scannerEnabled && AppPreferences.selectedCountry == Country.UK) {
            requireView().findViewById<RoundedButton>(R.id.scanTicket).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RoundedButton>(R.id.scanTicket).visibility = View.GONE
        }
        if (BuildConfig.showHowToClaim) {
            requireView().findViewById<RoundedButton>(R.id.howToClaimButton).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RoundedButton>(R.id.howToClaimButton).visibility = View.GONE
        }
        requireView().findViewById<RoundedButton>(R.id.scanTicket).toggleEnabled(false)
        // The spinner stays up until the first emission of the items stream hides it in observeVm.
        requireView().findViewById<ProgressBar>(R.id.processing).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.noTicketsMessage).makeGone()
        requireView().findViewById<TextView>(R.id.noTicketsTitle).makeGone()
        // Replace removes this screen's view. When the user comes back, onViewCreated runs again
        // and rebuilds the list from the cached items.
        requireView().findViewById<RoundedButton>(R.id.addTicket).setOnClickListener {
            (activity as MainActivity).setHomeAsUp(null)
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragmentFrame, BallSelectionFragment())
                .addToBackStack(null)
                .commit()
        }
        requireView().findViewById<RoundedButton>(R.id.editTicket).setOnClickListener {
            toggleEditMode()
        }
        requireView().findViewById<RoundedButton>(R.id.howToClaimButton).setOnClickListener {
            (activity as MainActivity).launchHowToClaim()
        }
        requireView().findViewById<RoundedButton>(R.id.quickCheck).setOnClickListener {
            val frag = BallSelectionFragment()
            val bundle = Bundle().apply {
                // The flag is stored under the quick-check argument key for BallSelectionFragment
                // to read.
                putBoolean(getString(R.string.argument_quick_check), true)
            }

            frag.arguments = bundle

            (activity as MainActivity).setHomeAsUp(null)
            // Unlike add ticket, quick check adds its screen on top, so this fragment's view is
            // kept underneath.
            parentFragmentManager.beginTransaction()
                .add(R.id.fragmentFrame, frag)
                .addToBackStack(null)
                .commit()
        }
        requireView().findViewById<RoundedButton>(R.id.scanTicket).setOnClickListener {
            fragmentManager?.beginTransaction()
                ?.replace(R.id.fragmentFrame, TicketScannerFragment())
                ?.addToBackStack(null)
                ?.commit()
        }
        requireView().findViewById<RecyclerView>(R.id.lotteryCheckerRecycler).apply {
            addItemDecoration(
                MarginItemDecoration(
                    bottomMargin = 50
                )
            )
            layoutManager =
                LinearLayoutManager(requireContext())
            // The adapter starts from the cache. That is empty on first creation but holds the
            // previous list when the view is recreated after a replace.
            adapter = LotteryCheckerAdapter(
                getItemsForAdapter(items, isEditing).toMutableList(),
                listener
            )
        }
        // Passing the cache itself is fine: dispatchUpdates builds its new list before clearing
        // the cache.
        dispatchUpdates(items)
    }

    /**
     * Keeps only lotteries with at least one ticket and wraps each one in a new
     * LotteryCheckerItem. The ticket and ball objects are the same instances, and their isEditing
     * flags are set in place, so the caller's list changes too. Example: three lotteries, one with
     * no tickets, with editing true, give two items, and every ticket and ball in them is flagged
     * true. The default argument reads isEditing at call time.
     */
    fun getItemsForAdapter(input: List<LotteryCheckerItem>, editing: Boolean = isEditing) =
        input.filter {
            it.userTickets.isNotEmpty()
        }.map {
            // onEach returns the same list, so the original ticket list is what goes into the new
            // item.
            it.userTickets.onEach { userTicket ->
                userTicket.isEditing = editing
                userTicket.balls.onEach { match ->
                    match.isEditing = editing
                }
            }

            return@map LotteryCheckerItem(
                lottery = it.lottery,
                results = it.results,
                userTickets = it.userTickets,
                isEditing = editing
            )
        }

    /**
     * Called by the edit button and by the back-event runnable. It redraws from the cache with the
     * new flag.
     */
    private fun toggleEditMode() {
        isEditing = !isEditing
        dispatchUpdates(items)
    }

    /**
     * Runs after the toggleEnabled(true) calls in dispatchUpdates. In edit mode it therefore
     * leaves add, quick check and scan with isEnabled false and a gray tint. Outside edit mode a
     * null tint list removes the override again.
     */
    private fun toggleButtonState() {
        val colorStateList = if (isEditing) {
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colourDarkerGray))
        } else {
            null
        }
        val title = if (isEditing) {
            resources.getString(R.string.buttons_done)
        } else {
            resources.getString(R.string.screens_mainChecker_editTicket)
        }
        // Only the edit button stays usable while editing, labelled done, so edit mode can be
        // left.
        val enabled = !isEditing
        requireView().findViewById<RoundedButton>(R.id.editTicket).setText(title)
        requireView().findViewById<RoundedButton>(R.id.addTicket).apply {
            this.isEnabled = enabled
            this.backgroundTintList = colorStateList
        }
        requireView().findViewById<RoundedButton>(R.id.quickCheck).apply {
            this.isEnabled = enabled
            this.backgroundTintList = colorStateList
        }
        requireView().findViewById<RoundedButton>(R.id.scanTicket).apply {
            this.isEnabled = enabled
            this.backgroundTintList = colorStateList
        }
    }

    override fun observeVm() {
        // Each emission is handled on the main thread in doOnNext, and the subscriber's own onNext
        // does nothing. An error is only logged, and it ends this subscription.
        disposables.add(vm.items
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                requireView().findViewById<ProgressBar>(R.id.processing).makeGone()
                // These texts are checked against the raw emitted list, not the filtered one used
                // by dispatchUpdates.
                requireView().findViewById<TextView>(R.id.noTicketsMessage).displayIfEmpty(it)
                requireView().findViewById<TextView>(R.id.noTicketsTitle).displayIfEmpty(it)
                dispatchUpdates(it)
            }
            .subscribe({}, { e ->
                Log.e(tag, "Error observing", e)
            })
        )
        // A true value only hides the how-to-claim button. A false value never shows it again.
        vm.isDisabled.observe(this, Observer { isDisabled ->
            if (isDisabled) {
                requireView().findViewById<RoundedButton>(R.id.howToClaimButton).visibility =
                    View.GONE
            }
        })
    }

    /**
     * Re-enables all four buttons before toggleButtonState so that it can override them for edit
     * mode.
     */
    private fun dispatchUpdates(newItems: List<LotteryCheckerItem>) {
        requireView().findViewById<RoundedButton>(R.id.addTicket).toggleEnabled(true)
        requireView().findViewById<RoundedButton>(R.id.scanTicket).toggleEnabled(true)
        requireView().findViewById<RoundedButton>(R.id.quickCheck).toggleEnabled(true)
        requireView().findViewById<RoundedButton>(R.id.editTicket).toggleEnabled(true)

        toggleButtonState()

        val adapterItems = getItemsForAdapter(newItems)

        // While editing, the edit button stays enabled even with no items, so edit mode can still
        // be left. Outside edit mode it is enabled only when there is a ticket to edit.
        if (!isEditing) {
            if (adapterItems.isEmpty()) {
                requireView().findViewById<RoundedButton>(R.id.editTicket)
                    .toggleEnabled(false)
            } else {
                requireView().findViewById<RoundedButton>(R.id.editTicket)
                    .toggleEnabled(true)
            }
        }

        // The runnable is registered only while editing, so back leaves edit mode instead of
        // leaving the screen. Outside edit mode it is removed.
        if (isEditing) {
            (activity as MainActivity).addToBackEventsIfNotThere(pressEditRunnable)
            requireView().findViewById<TextView>(R.id.title).text =
                resources.getString(R.string.screens_mainChecker_editLotteryTickets)
        } else {
            (activity as MainActivity).removeBackEvent(pressEditRunnable)
            requireView().findViewById<TextView>(R.id.title).text =
                resources.getString(R.string.screens_mainChecker_myLotteryTickets)
        }
        // The title, how-to-claim section and list are shown only when a lottery has tickets. The
        // no-tickets texts get the opposite treatment in observeVm and after a delete.
        requireView().findViewById<TextView>(R.id.title).displayIfNotEmpty(adapterItems)
        requireView().findViewById<LinearLayout>(R.id.howToClaimSection)
            .displayIfNotEmpty(adapterItems)
        requireView().findViewById<RecyclerView>(R.id.lotteryCheckerRecycler)
            .displayIfNotEmpty(adapterItems)

        // In edit mode the how-to-claim section is hidden even when there are tickets, overriding
        // the call above.
        if(isEditing) {
            requireView().findViewById<LinearLayout>(R.id.howToClaimSection).makeGone()
        }

        (requireView().findViewById<RecyclerView>(R.id.lotteryCheckerRecycler).adapter as LotteryCheckerAdapter).update(
            adapterItems
        )
        // The cache is replaced only after the adapter update. adapterItems is a new list, so
        // clearing items cannot empty it even when items was passed in.
        items.clear()
        items.addAll(adapterItems)
    }

    /**
     * Initialised with the fragment, before onViewCreated hands it to the adapter.
     */
    private val listener = object : OnItemClick {
        override fun onTicketFullCheckClick(
            ticketId: Long,
            defaultTicketName: String,
            lottery: Lottery
        ) {
            // Opens ticket details on top of this screen with the lottery, ticket id and default
            // ticket name as arguments.
            val frag = CheckerDetailFragment()
            val bundle = Bundle().apply {
                putSerializable(resources.getString(R.string.argument_lottery), lottery)
                putLong(resources.getString(R.string.argument_ticket_id), ticketId)
                putString(
                    getString(R.string.argument_ticket_default_name),
                    defaultTicketName
                )
            }
            frag.arguments = bundle
            (activity as MainActivity).setHomeAsUp(null)
            parentFragmentManager.beginTransaction()
                .add(R.id.fragmentFrame, frag)
                .addToBackStack(null)
                .commit()
        }

        // Removes the ticket from the screen first, by rebuilding the cache without it, and only
        // then asks the view model to delete it. A lottery left with no tickets drops out because
        // getItemsForAdapter filters it. Example: one lottery with one ticket leaves an empty
        // list, so the title and list hide and the no-tickets texts appear. isEditing is not
        // changed, so edit mode stays on with its done button enabled.
        override fun onTicketDeleteClick(ticket: UserTicketItem.Checker) {
            dispatchUpdates(
                newItems = items.map {
                    LotteryCheckerItem(
                        lottery = it.lottery,
                        results = it.results,
                        userTickets = it.userTickets.filter { userTicket ->
                            userTicket.id != ticket.id
                        }.toMutableList() as ArrayList<UserTicketItem.Checker>,
                        isEditing = it.isEditing
                    )
                }
            )
            // items here is the list that dispatchUpdates has just stored.
            requireView().findViewById<TextView>(R.id.noTicketsMessage).displayIfEmpty(items)
            requireView().findViewById<TextView>(R.id.noTicketsTitle).displayIfEmpty(items)
            vm.deleteUserTicket(ticket.id, ticket.generated)
        }

        // Opens ball selection in place of this screen with the lottery, the ticket id and the
        // editing flag set to true.
        override fun onTicketEditClick(ticketId: Long, lottery: Lottery) {
            val frag = BallSelectionFragment()
            val bundle = Bundle().apply {
                putSerializable(
                    resources.getString(R.string.argument_lottery),
                    lottery
                )
                putSerializable(
                    resources.getString(R.string.argument_ticket_id),
                    ticketId
                )
                putSerializable(
                    resources.getString(R.string.argument_editing_id),
                    true
                )
            }
            frag.arguments = bundle
            (activity as MainActivity).setHomeAsUp(null)
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragmentFrame, frag)
                .addToBackStack(null)
                .commit()
        }

        // Opens the draw detail on top of this screen for the result and revision the tapped row
        // belongs to.
        override fun onPrizeBreakdownClick(item: ResultItem, lottery: Lottery) {
            val frag = DrawDetailFragment()
            val bundle = Bundle().apply {
                putSerializable(
                    resources.getString(R.string.argument_lottery),
                    lottery
                )
                putSerializable(
                    resources.getString(R.string.argument_result_id),
                    item.result.resultId
                )
                putSerializable(
                    resources.getString(R.string.argument_revision_id),
                    item.result.revisionId
                )
            }
            frag.arguments = bundle
            parentFragmentManager.beginTransaction()
                .add(R.id.fragmentFrame, frag)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * The contract through which LotteryCheckerAdapter reports row actions. The listener property
     * implements it.
     */
    interface OnItemClick {
        fun onTicketFullCheckClick(
            ticketId: Long,
            defaultTicketName: String,
            lottery: Lottery
        )

        fun onTicketDeleteClick(ticket: UserTicketItem.Checker)
        fun onTicketEditClick(ticketId: Long, lottery: Lottery)
        fun onPrizeBreakdownClick(
            item: ResultItem,
            lottery: Lottery
        )
    }
}
