/*
 * Shows a lottery's full draw history in a list revealed ten results at a time, with an optional
 * archive link and a tap-through to draw details. The view model delivers the whole history
 * through results. The first delivery fills the first page via loadMore, and later ones, set off
 * by repository update events, go to resultsReloaded to refresh what is already shown. allItems
 * holds the full history and loadedItems the shown prefix, and allItemsLoaded keeps the load-more
 * button in step with the two.
 */
package uk.co.solrinex.multiapp.ui.draw.history

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ProgressBar
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.max
import kotlin.math.min
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.model.items.ResultItem
import uk.co.solrinex.multiapp.ui.common.widgets.RoundedButton
import uk.co.solrinex.multiapp.ui.draw.DrawFragment
import uk.co.solrinex.multiapp.ui.draw.detail.DrawDetailFragment

class DrawHistoryFragment : DrawFragment<DrawHistoryViewModel>(R.layout.fragment_draw_history) {

    /**
     * Number of results added per load-more press, and the minimum number shown after a reload.
     */
    private val pageSize: Int = 10
    /**
     * Latest full history from the view model, replaced on every results emission.
     */
    private var allItems: ArrayList<ResultItem> = arrayListOf()
    /**
     * Prefix of allItems currently handed to the adapter; its size is how far the user has paged.
     */
    private var loadedItems: ArrayList<ResultItem> = arrayListOf()

    /**
     * Callback the adapter uses when a result row is tapped; the fragment's implementation is
     * listener below.
     */
    interface OnDrawDetailClick {
        fun onClick(item: ResultItem)
    }

    override fun inject() {
        (requireContext().applicationContext as LotteryResultsApp)
            .appComponent
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<RoundedButton>(R.id.viewArchives).background.setTint(resources.getColor(lottery.resultBallColour))
        requireView().findViewById<RoundedButton>(R.id.loadMoreResults).background.setTint(resources.getColor(lottery.resultBallColour))
        requireView().findViewById<RoundedButton>(R.id.loadMoreResults).setOnClickListener {
            loadMore()
        }
        // The archive button appears only when the lottery has archives and a non-empty URL;
        // otherwise it is hidden.
        if (lottery.hasArchives && lottery.archivesUrl.isNotEmpty()) {

            requireView().findViewById<RoundedButton>(R.id.viewArchives).apply {
                visibility = VISIBLE
            }
            requireView().findViewById<RoundedButton>(R.id.viewArchives).setOnClickListener {

                try {
                    val intentBuilder = CustomTabsIntent.Builder()
                        .setToolbarColor(resources.getColor(lottery.resultBallColour))

                    // The literal value "archive" means the URL comes from lottery.getArchive
                    // instead of the field itself; either way any {year} placeholder is filled in.
                    var url = if (lottery.archivesUrl == "archive") lottery.getArchive(
                        context
                    ).toString().withYear() else lottery.archivesUrl.withYear()
                    intentBuilder.build().launchUrl(requireContext(), Uri.parse(url))
                } catch (ex: Exception) {
                    Toast.makeText(context, "Unable to launch webpage", Toast.LENGTH_LONG).show()

                }
            }
        } else {
            requireView().findViewById<RoundedButton>(R.id.viewArchives).visibility = GONE
        }
        requireView().findViewById<RecyclerView>(R.id.drawHistoryRecycler).apply {
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )

            layoutManager = LinearLayoutManager(requireContext())
            adapter = DrawHistoryAdapter(allItems, listener)
        }

        // The load runs in a coroutine, and LiveData hands its latest value to an observer
        // registered afterwards, so observing second still shows the results.
        vm.loadData(lottery)
        observeVm()

        super.onViewCreated(view, savedInstanceState)
    }

    override fun observeVm() {
        vm.results.observe(viewLifecycleOwner) {
            allItems = it
            Log.d("ALLITEMS", allItems.size.toString())
            // An empty loadedItems means nothing has been shown yet, so the first page is loaded;
            // otherwise the shown items are refreshed in place.
            if (loadedItems.size == 0) {
                loadMore()
            } else resultsReloaded()
        }

        // Each repository update event reloads the whole history, which comes back through results
        // above.
        disposables.add(
            vm.updates.observeOn(AndroidSchedulers.mainThread()).subscribe {
                vm.loadData(lottery)
            }
        )

        disposables.add(
            vm.processingResults.observeOn(AndroidSchedulers.mainThread()).subscribe {
                requireView().findViewById<ProgressBar>(R.id.processing).visibility =
                    if (it) VISIBLE else GONE
            }
        )

        // This can only hide the archive button; a true value leaves the visibility set in
        // onViewCreated.
        vm.showArchives.observe(viewLifecycleOwner) {
            if (!it) requireView().findViewById<RoundedButton>(R.id.viewArchives).visibility =
                GONE
        }
    }

    private fun resultsReloaded() {

        // Keeps the same count shown, but at least one page: with 20 shown and 25 available, the
        // first 20 of the new list are taken; if the history shrinks to 5, all 5 are.
        val newLoadedItems = allItems.take(max(loadedItems.size, pageSize))
        // The adapter is only updated when the visible prefix actually changed in content.
        if (loadedItems != newLoadedItems) {
            requireView().findViewById<RecyclerView>(R.id.drawHistoryRecycler)
                .apply {
                    val currentAdapter = this.adapter as DrawHistoryAdapter
                    // The adapter gets the old contents before loadedItems is overwritten.
                    currentAdapter.update(loadedItems, newLoadedItems)
                    loadedItems.clear()
                    loadedItems.addAll(newLoadedItems)
                }
        }
        // Refreshes the load-more button for the new totals; the return value is not needed here.
        allItemsLoaded()
        return
    }

    private fun loadMore() {
        // Nothing to add, including when both lists are empty.
        if (allItemsLoaded()) return

        // Next slice, cut short at the end: with 20 loaded of 25, this is items 20 to 24.
        var nextPage =
            allItems.subList(
                loadedItems.size,
                min(loadedItems.size + pageSize, allItems.size)
            ).toList()

        var newLoadedItems = ArrayList<ResultItem>()

        newLoadedItems.addAll(loadedItems)
        newLoadedItems.addAll(nextPage)

        requireView().findViewById<RecyclerView>(R.id.drawHistoryRecycler)
            .apply {
                val currentAdapter = this.adapter as DrawHistoryAdapter
                // As in resultsReloaded, the adapter receives the previous list before nextPage is
                // appended to loadedItems.
                currentAdapter.update(loadedItems, newLoadedItems)
                loadedItems.addAll(nextPage)
            }
        allItemsLoaded()
    }

    /**
     * Reports whether every result is shown and hides or shows the load-more button to match; only
     * sizes are compared, not contents.
     */
    private fun allItemsLoaded(): Boolean {
        val loaded = loadedItems.size == allItems.size
        requireView().findViewById<RoundedButton>(R.id.loadMoreResults).visibility =
            if (loaded) GONE else VISIBLE
        return loaded
    }

    private val listener = object : OnDrawDetailClick {
        override fun onClick(item: ResultItem) {
            val drawDetailFragment = DrawDetailFragment()

            val bundle = Bundle()
            // The detail screen gets the lottery plus the result and revision ids, under keys read
            // from string resources.
            bundle.putSerializable(resources.getString(R.string.argument_lottery), lottery)
            bundle.putSerializable(
                resources.getString(R.string.argument_result_id),
                item.result.resultId
            )
            bundle.putSerializable(
                resources.getString(R.string.argument_revision_id),
                item.result.revisionId
            )
            drawDetailFragment.arguments = bundle

            // Added on top of fragmentFrame with a back-stack entry, so back returns to this list.
            requireFragmentManager().beginTransaction()
                .add(R.id.fragmentFrame, drawDetailFragment)
                .addToBackStack(null)
                .commit()
        }
    }
}

// Replaces the "{year}" placeholder with the current year.
private fun String.withYear(): String {
    // Strings without the placeholder come back unchanged; every occurrence is replaced with the
    // four-digit year from the device clock.
    if (this.contains("{year}")) {
        var year = SimpleDateFormat("yyyy").format(Date())
        return replace("{year}", year)
    }
    return this
}
