/*
 * Shows the home list in a RecyclerView with pull-to-refresh and opens draw screens from item
 * clicks. A swipe, or any emission of the view model's update-check stream, asks MainActivity to
 * start a data fetch, and any emission of the fetch-status stream then hides the refresh spinner.
 * Item lists from the view model's homeItems go through onItemsReceived, which hands the adapter
 * the previous and new lists, keeps the new one and scrolls to the top half a second later.
 * onItemsReceived casts the existing adapter, so onViewCreated attaches the adapter before calling
 * it.
 */
package uk.co.solrinex.multiapp.ui.home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.model.items.HomeAdapterItem
import uk.co.solrinex.multiapp.ui.base.BaseFragment
import uk.co.solrinex.multiapp.ui.draw.detail.DrawDetailFragment
import uk.co.solrinex.multiapp.ui.draw.history.DrawHistoryFragment
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.ui.scanner.TicketScannerFragment

class HomeFragment : BaseFragment<HomeViewModel>(R.layout.fragment_home) {

    lateinit var mAdView : AdView
    private var updateTextTimerStarted = false
    /**
     * Last list handed to the adapter; onItemsReceived passes it as the old list before replacing
     * it. The 10 is only the starting capacity.
     */
    private var items = ArrayList<HomeAdapterItem>(10)

    override fun inject() {
        (requireContext().applicationContext as LotteryResultsApp).appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every status emission clears the spinner whatever its value, and errors are only
        // printed.
        disposables.add(
            vm.fetchDataStatus
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                            status ->
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
                    },
                    { err ->
                        err.printStackTrace()
                    }
                )
        )

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            (requireActivity() as MainActivity).initFetchDataFragment(false, false)
        }

        val layoutManager = LinearLayoutManager(requireContext())

        requireView().findViewById<RecyclerView>(R.id.homeRecycler).layoutManager = layoutManager

        // An existing adapter is kept and re-fed the stored list as both old and new, rather than
        // being replaced.
        if(requireView().findViewById<RecyclerView>(R.id.homeRecycler).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.homeRecycler).adapter =
                HomeAdapter(requireActivity(), items, listener)
        } else {
            with(requireView().findViewById<RecyclerView>(R.id.homeRecycler).adapter as HomeAdapter) {
                update(items, items)
            }
        }

        // Reuses the stored list so that the delayed scroll to the top also runs when the view is
        // created.
        onItemsReceived(items)
    }

    override fun observeVm() {
        vm.homeItems.observe(this) { updatedItems ->
            onItemsReceived(updatedItems)
        }
        // Each update-check emission starts the same fetch as a pull-to-refresh, and errors are
        // ignored.
        disposables.add(
            vm.updateCheckPublisher
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    (requireActivity() as MainActivity).initFetchDataFragment(false, false)
                }, {})
        )
    }

    fun onItemsReceived(newItems: ArrayList<HomeAdapterItem>) {
        with(requireView().findViewById<RecyclerView>(R.id.homeRecycler).adapter as HomeAdapter) {
            update(items, newItems)
        }
        items = newItems

        // Scroll back to the top shortly after the adapter has been updated
        io.reactivex.Observable.timer(500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
            // activity is null once the fragment is detached, and then the scroll is skipped;
            // requireView throws if the view is already gone, and that exception is swallowed.
            activity?.runOnUiThread {
                try {
                    requireView().findViewById<RecyclerView>(R.id.homeRecycler).scrollToPosition(0)
                } catch (e: Exception) {
                }
            }
        }
    }

    private val listener = object : OnItemClickListener {
        override fun onItemClick(item: HomeAdapterItem.LatestResultItem?, target: ItemClickTarget) {
            val fragment = when(target) {
                ItemClickTarget.HISTORY -> { DrawHistoryFragment() }
                ItemClickTarget.DETAIL -> { DrawDetailFragment() }
                ItemClickTarget.TICKET_SCAN -> {
                    TicketScannerFragment()
                }
            }
            // The scanner gets no arguments, history gets the lottery, and detail also gets the
            // result and revision ids. A null item stores nulls.
            if(target != ItemClickTarget.TICKET_SCAN) {
                val argBundle = Bundle().apply {
                    putSerializable(resources.getString(R.string.argument_lottery), item?.lottery)
                    if (fragment is DrawDetailFragment) {
                        putSerializable(resources.getString(R.string.argument_result_id), item?.result?.resultId)
                        putSerializable(resources.getString(R.string.argument_revision_id), item?.result?.revisionId)
                    }
                }
                fragment.arguments = argBundle
            }

            // Using add rather than replace keeps this fragment underneath, and the back stack
            // entry lets Back return to it.
            requireFragmentManager().beginTransaction()
                .add(R.id.fragmentFrame, fragment)
                .addToBackStack(null)
                .commit()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: HomeAdapterItem.LatestResultItem?, target: ItemClickTarget)
    }

    enum class ItemClickTarget {
        DETAIL,
        HISTORY,
        TICKET_SCAN
    }

}
