/*
 * Shows the tickets previously generated for one lottery, which is read from the fragment
 * arguments. The view model is asked to load in onCreate, and each list it emits through items
 * rebuilds the recycler adapter and swaps between the list views and the empty-state texts.
 * Clearing all deletes through the view model, empties the screen and then leaves it. Saving a
 * ticket stores a name and reloads the list.
 */
package uk.co.solrinex.multiapp.ui.numbergenerator.history

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.collections.emptyList
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.model.items.UserTicketItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.base.BaseFragment
import uk.co.solrinex.multiapp.ui.common.widgets.RoundedButton
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.util.displayIfEmpty
import uk.co.solrinex.multiapp.util.displayIfNotEmpty
import uk.co.solrinex.multiapp.util.showSaveGeneratedTicketDialog

class NumberGeneratorHistoryFragment : BaseFragment<NumberGeneratorHistoryViewModel>(R.layout.fragment_number_generator_history) {

    internal lateinit var lottery: Lottery

    override fun inject() {
        (requireContext().applicationContext as LotteryResultsApp).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lottery must be in the arguments under this key, because a missing argument gives
        // null and the cast to non-null Lottery throws.
        lottery = arguments?.getSerializable(resources.getString(R.string.argument_lottery)) as Lottery
        // Loading starts before the view exists, and results reach the screen only through the
        // observer set up in observeVm.
        vm.loadData(lottery.id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as MainActivity).setHomeAsUp(lottery)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RoundedButton>(R.id.clearAll).background.setTint(resources.getColor(lottery.resultBallColour))

        requireView().findViewById<RecyclerView>(R.id.generatedTicketsRecycler).apply {
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(requireContext())
        }

        requireView().findViewById<RoundedButton>(R.id.clearAll).setOnClickListener { showClearConfirmationDialog() }
    }

    private fun showClearConfirmationDialog() {
        AlertDialog.Builder(requireContext())
            .setPositiveButton(getString(R.string.buttons_ok)) { _, _ ->
                vm.deleteAll(lottery.id)
                // The screen is emptied directly rather than by reloading from the view model, and
                // pressBack schedules leaving the screen.
                setAdapter(emptyList(), true)
            }
            .setNegativeButton(getString(R.string.buttons_cancel)) { _, _ -> }
            .setTitle(getString(R.string.screens_previouslyGeneratedNumbers_clearAll))
            .setMessage(getString(R.string.screens_previouslyGeneratedNumbers_clearDialog))
            .create()
            .show()
    }

    override fun observeVm() {
        vm.items.observe(this) { items ->
            setAdapter(items)
        }
    }

    /**
     * The first three views are tied to a non-empty list and the last two to an empty one, so
     * exactly one group is meant to be visible; an empty list yields the empty-state screen.
     */
    private fun setAdapter(items: List<UserTicketItem.Generated>, pressBack: Boolean = false) {
        requireView().findViewById<TextView>(R.id.title).displayIfNotEmpty(items)
        requireView().findViewById<RecyclerView>(R.id.generatedTicketsRecycler).displayIfNotEmpty(items)
        requireView().findViewById<RoundedButton>(R.id.clearAll).displayIfNotEmpty(items)
        requireView().findViewById<TextView>(R.id.emptyTitle).displayIfEmpty(items)
        requireView().findViewById<TextView>(R.id.emptyMessage).displayIfEmpty(items)

        if(pressBack) {
            // The back action runs 500 ms later, and activity is read at that moment, so the safe
            // call skips it if the fragment has been detached by then.
            Handler().postDelayed({
                activity?.onBackPressed()
            }, 500)
        }

        // A fresh adapter is created on each call, always with the same save listener.
        requireView().findViewById<RecyclerView>(R.id.generatedTicketsRecycler).adapter = NumberGeneratorHistoryAdapter(items, listener)
    }

    interface OnSaveClick {
        fun onClick(item: UserTicketItem.Generated)
    }

    private val listener = object : OnSaveClick {
        override fun onClick(item: UserTicketItem.Generated) {
            // A null name from the dialog keeps the item's current name; the list is then reloaded
            // so the new name appears.
            showSaveGeneratedTicketDialog(requireContext()) { name -> vm.saveGeneratedTicket(item.id, name ?: item.name); vm.loadData(lottery.id) }
        }
    }
}
