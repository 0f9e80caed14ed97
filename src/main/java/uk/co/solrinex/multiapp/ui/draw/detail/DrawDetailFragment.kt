/*
 * Shows the full detail of one lottery draw result: the balls, draw number, jackpot, prize table,
 * extra information, raffle tables and a banner advert. onCreate asks the view model to load the
 * result and revision ids taken from the arguments. onViewCreated sets up empty adapters, colours
 * and disclaimer text. The LiveData observers in observeVm then pass each result to bindDetail or
 * fill the raffle recycler. bindDetail fills the views, merges local and total winner counts,
 * tallies them with doLocalTallying and sizes the prize columns to the screen. currentPrizes and
 * additionalInformation keep the last bound lists, so each adapter's update call gets both the old
 * and the new data.
 */
package uk.co.solrinex.multiapp.ui.draw.detail

import android.content.res.ColorStateList
import android.graphics.Point
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.DecimalFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import uk.co.solrinex.BuildConfig
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.items.AdditionalInformationItem
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.PrizeItem
import uk.co.solrinex.multiapp.data.model.items.ResultDetailItem
import uk.co.solrinex.multiapp.data.model.lottery.LotteryList
import uk.co.solrinex.multiapp.ui.common.adapters.ResultBallAdapter
import uk.co.solrinex.multiapp.ui.common.adapters.ResultRowAdapter
import uk.co.solrinex.multiapp.ui.common.widgets.RoundedButton
import uk.co.solrinex.multiapp.ui.draw.DrawFragment
import uk.co.solrinex.multiapp.ui.home.viewholders.BannerAdViewHolderProvider
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.util.asResultRecycler
import uk.co.solrinex.multiapp.util.fadeOut
import uk.co.solrinex.multiapp.util.getRowItems
import uk.co.solrinex.multiapp.util.makeGone
import uk.co.solrinex.multiapp.util.makeVisible
import uk.co.solrinex.multiapp.util.sortByAscending
import uk.co.solrinex.multiapp.util.sortByDrawOrder
import uk.co.solrinex.multiapp.util.toLastUpdated

class DrawDetailFragment : DrawFragment<DrawDetailViewModel>(R.layout.fragment_draw_detail) {

    /**
     * Read from the fragment arguments under a key held in a string resource. getLong yields 0 for
     * an absent key, and a missing arguments bundle makes the cast to Long throw on first access,
     * which happens in onCreate.
     */
    private val resultId: Long by lazy {
        arguments?.getLong(resources.getString(R.string.argument_result_id)) as Long
    }

    /**
     * Same lookup as resultId, using the revision key; both ids are passed together to loadData.
     */
    private val revisionId: Long by lazy {
        arguments?.getLong(resources.getString(R.string.argument_revision_id)) as Long
    }

    /**
     * Set once the refresh interval is subscribed, so later calls to startLastUpdatedTimer only
     * refresh the text and never add a second interval.
     */
    private var updateTextTimerStarted = false

    /**
     * Last list handed to AdditionalInformationAdapter. bindDetail passes it to update as the old
     * list, then replaces the reference with the model's list.
     */
    private var additionalInformation: ArrayList<AdditionalInformationItem> = ArrayList()

    /**
     * Backing list for PrizeAdapter and the old list for its update call. It is cleared and
     * refilled in place after each bind rather than reassigned.
     */
    private val currentPrizes = ArrayList<PrizeItem>()

    /**
     * Takes the dependency graph from the application object, which must be a LotteryResultsApp,
     * and injects this fragment's fields.
     */
    override fun inject() {

        (requireContext().applicationContext as LotteryResultsApp)
            .appComponent
            .inject(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loading starts here, before any view exists; the results arrive later through the
        // LiveData observed in observeVm.
        vm.loadData(lottery, resultId, revisionId)
    }

    /**
     * Changes the totalWinners of the prize with id 117 in place, on the same PrizeItem objects
     * the adapter receives. It starts from that prize's totalWinners, with null counted as 0 and a
     * negative value clamped to 0. It then adds the winners of every other prize whose
     * totalWinners is negative or null, which marks a prize with no match in the total list.
     */
    private fun doLocalTallying(prizes: List<PrizeItem>) {
        prizes.forEach {
            // Example: id 117 has totalWinners -1.0, another prize has totalWinners -1.0 and
            // winners 4.0, and a third has totalWinners 7.0. Then newTotal = 0 + 4 = 4.0, and that
            // value is written back.
            if (it.id == 117) {
                val startTotal = it.totalWinners ?: 0.0

                var newTotal = it.totalWinners ?: 0.0

                if (newTotal < 0.0) {
                    newTotal = 0.0
                }
                val unmatchedPrizes =
                    prizes.filterNot { x -> x.id == 117 }.filter { x -> (x.totalWinners ?: -1.0) < 0 }
                unmatchedPrizes.forEach { y ->
                    newTotal += y.winners ?: 0.0
                }
                // This return leaves the whole function, not just this prize. When nothing was
                // added to a negative start, the -1.0 marker is kept and any later prize with id
                // 117 is not visited.
                if (newTotal == 0.0 && startTotal < 0.0) {
                    return
                }

                // A null totalWinners stays null, even though newTotal was computed.
                if (it.totalWinners == null) {
                    return
                }

                it.totalWinners = newTotal
            }
        }
    }

    /**
     * Method to setup click listeners and views for fragment
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The additional info title, the prize header and the claim button are all coloured from
        // the lottery's ball colour resource.
        requireView().findViewById<TextView>(R.id.additionalInfo).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                lottery.resultBallColour
            )
        )

        requireView().findViewById<LinearLayout>(R.id.prizeHeader).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                lottery.resultBallColour
            )
        )

        val howToClaimButton = requireView().findViewById<RoundedButton>(R.id.howToClaimButton)
        howToClaimButton.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                lottery.resultBallColour
            )
        )

        // Built from whatever currentPrizes holds at this point, which is empty on first creation;
        // bindDetail resets showDecimal from the real prizes.
        val adapter = PrizeAdapter(
            currentPrizes,
            lottery,
            requireView().findViewById(R.id.hasPendingData),
            currentPrizes.any { floor(it.amount) != it.amount }
        )
        val prizeListLayout = requireView().findViewById<View>(R.id.prizeLayout)
        val prizeRecycler = prizeListLayout.findViewById<RecyclerView>(R.id.recycler)

        prizeRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        prizeRecycler.adapter = adapter

        prizeRecycler.addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))

        val layout = requireView().findViewById<View>(R.id.resultDetail)
        val ballRecycler = layout.findViewById<RecyclerView>(R.id.resultBallRecycler)

        ballRecycler.asResultRecycler(requireContext())

        // Starts with an empty ball adapter; bindDetail swaps in a ResultRowAdapter once data
        // arrives.
        val balls: List<BallItem.Result> = ArrayList()
        ballRecycler.adapter = ResultBallAdapter(balls)
        // The checks below run in order on the same hasPendingData view, so a later matching block
        // overwrites the text set by an earlier one.
        if(lottery.id == 93L) {
            requireView().findViewById<TextView>(R.id.hasPendingData).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.hasPendingData).setText(R.string.screens_drawDetail_megabucksDisclaimer)
        }
        if(lottery.id == 467L) {
            requireView().findViewById<TextView>(R.id.hasPendingData).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.hasPendingData).setText(R.string.screens_drawDetail_cash4lifedisclaimer)
        }

        if (lottery.id == 8L || lottery.id == 45L || lottery.id == 46L) {
            requireView().findViewById<TextView>(R.id.hasPendingData).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.hasPendingData).setText(R.string.screens_drawDetail_irishdisclaimer)
        }

        if (lottery.id == 690L) {
            requireView().findViewById<TextView>(R.id.hasPendingData).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.hasPendingData).setText("*£10,000 per month for 30 years")
        }

        if (lottery.id == 392L) {
            requireView().findViewById<TextView>(R.id.hasPendingData).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.hasPendingData).setText("*The minimum payment period for these prizes is 20 years. Both have the choice of a Cash Option as an alternative to the Annuitized Payment option.")

        }
        // For lottery 379 in the listed country ids, the notreleased template has {region}
        // replaced with the country name. {language} becomes the name of the supported language
        // for that country, or the country name when none matches.
        if (lottery.id == 379L && listOf(19, 15, 11, 16, 17, 22).contains(AppPreferences.selectedCountry.id)) {
            requireView().findViewById<TextView>(R.id.hasPendingData).visibility = View.VISIBLE
            val template = getString(R.string.notreleased)
            val region = getString(AppPreferences.selectedCountry.nameResId)
            val language = getString(BuildConfig.SupportedLanguages.firstOrNull { it.country == AppPreferences.selectedCountry }?.nameResId ?: AppPreferences.selectedCountry.nameResId)
            requireView().findViewById<TextView>(R.id.hasPendingData).text = template.replace("{region}", region).replace("{language}", language)
        }
        // Unlike the blocks above, this one adds its disclaimer on a new line when text is already
        // shown, and sets it alone otherwise.
        if (AppPreferences.selectedCountry.id == 52 && (lottery.id == 646L || lottery.id == 647L)) {
            val disclaimer = getString(R.string.screens_drawDetail_ca_mm_pb_disclaimer)
            requireView().findViewById<TextView>(R.id.hasPendingData).apply {
                if (visibility == View.VISIBLE) {
                    text = "$text\n$disclaimer"
                } else {
                    text = disclaimer
                }
                visibility = View.VISIBLE
            }
        }
        // These two checks come after all disclaimer blocks, so either flag being off overrides
        // them by hiding the view and emptying its text.
        if(!lottery.showHowToClaim){
            requireView().findViewById<RoundedButton>(R.id.howToClaimButton).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.hasPendingData).apply{
                visibility = View.GONE
                text = ""
            }
        }

        if(!lottery.showPendingData){
            requireView().findViewById<TextView>(R.id.hasPendingData).apply {
                visibility = View.GONE
                text = ""
            }

        }

        // Assumes the hosting activity is MainActivity; the cast throws otherwise.
        requireView().findViewById<RoundedButton>(R.id.howToClaimButton).setOnClickListener {
            (activity as MainActivity).launchHowToClaim()
        }

        val additionalInfoLayout = requireView().findViewById<View>(R.id.additionalInfoLayout)
        val additionalInfoRecycler = additionalInfoLayout.findViewById<RecyclerView>(R.id.additionalInfoRecycler)

        additionalInfoRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // Given the current field list; bindDetail later calls update on this adapter.
        additionalInfoRecycler.adapter = AdditionalInformationAdapter(additionalInformation)

        additionalInfoRecycler.addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))
    }

    /**
     * Method to bind view model data, add observers
     */
    override fun observeVm() {
        // Observers are tied to viewLifecycleOwner, so they stop with the view. Because this is
        // LiveData, a new view gets the latest value again.
        vm.result.observe(
            viewLifecycleOwner,
            Observer {
                bindDetail(it)
            }
        )

        // Shows only raffles flagged isIncludedRaffle that have at least one result in the emitted
        // list. The childResults observer writes to the same rafflesTables recycler, so whichever
        // emits last sets the adapter.
        vm.rafflesResults.observe(
            viewLifecycleOwner,
            Observer {
                val rafflesLayout = requireView().findViewById<RecyclerView>(R.id.rafflesTables)

                rafflesLayout.layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

                rafflesLayout.adapter =
                    RaffleAdapter(LotteryList.raffles.filter { raffle ->
                        it.any { result ->
                            result.lotteryId == raffle.id && raffle.isIncludedRaffle
                        }
                    }, it)
            }
        )

        vm.childResults.observe(viewLifecycleOwner) {children ->
            val rafflesLayout = requireView().findViewById<RecyclerView>(R.id.rafflesTables)

            rafflesLayout.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

            // Collects the ids of raffles listed on this lottery that either have no dominant
            // country or match the selected country.
            var raffleIds: MutableSet<Long> = mutableSetOf()

            LotteryList.raffles.filter { raffle ->
                (raffle.dominantCountry == null || raffle.dominantCountry == AppPreferences.selectedCountry)
                        && lottery.raffles.contains(raffle.id)
            }.forEach { raffle ->
                raffleIds.add(raffle.id)
            }

            // The adapter is replaced only when some child result belongs to one of those raffles;
            // otherwise the recycler keeps whatever adapter it had.
            if (children.filter { child ->
                raffleIds.contains(child.result.lotteryId)
            }.isNotEmpty()) {
                rafflesLayout.adapter = ChildAdapter(
                    LotteryList.raffles.filter { raffle ->
                        raffleIds.contains(raffle.id)
                    },
                    children.filter { child ->
                        raffleIds.contains(child.result.lotteryId)
                    }
                )
            }
        }

        // Only hides the claim button; a later false value does not show it again.
        vm.isDisabled.observe(viewLifecycleOwner) {
            if (it) {
                requireView().findViewById<RoundedButton>(R.id.howToClaimButton).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Writes a relative time such as "5 minutes ago" for lastUpdated. On the first call only, it
     * also schedules the same write every 30 seconds on the main thread, starting at once. The
     * subscription is held in disposables.
     */
    private fun startLastUpdatedTimer() {
        val lastUpdatedText = requireView().findViewById<TextView>(R.id.resultLastUpdated)
        lastUpdatedText.text = DateUtils.getRelativeTimeSpanString(lastUpdated.time, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS)
        if (updateTextTimerStarted) {
            return
        }

        disposables.add(
            Observable.interval(0, 30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { updateTextTimerStarted = true }
                .doOnNext {
                    requireView().findViewById<TextView>(R.id.resultLastUpdated).text =
                        DateUtils.getRelativeTimeSpanString(lastUpdated.time, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS)
                }
                .subscribe(
                    {},
                    { Log.e(tag, "Error updating result last updated text", it) }
                )
        )
    }

    /**
     * Binds one ResultDetailItem into each part of the screen; it runs on every emission of
     * vm.result.
     */
    private fun bindDetail(model: ResultDetailItem) {
        // Grouping pattern without decimals, so 1234567 becomes "1,234,567".
        val df = DecimalFormat("#,###")
        requireView().findViewById<View>(R.id.resultDetail).findViewById<TextView>(R.id.resultDate).text =
            model.resultDate

        // A null or zero draw number hides the number and its title with INVISIBLE, which keeps
        // their layout space.
        if (model.result.drawNumber != null && model.result.drawNumber != 0) {
            requireView().findViewById<View>(R.id.resultDetail).findViewById<TextView>(R.id.drawNumber).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.resultDetail).findViewById<TextView>(R.id.drawNumberTitle).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.resultDetail).findViewById<TextView>(R.id.drawNumber).text =
                df.format(model.result.drawNumber ?: 0)
        } else {
            requireView().findViewById<View>(R.id.resultDetail).findViewById<TextView>(R.id.drawNumber).visibility =
                View.INVISIBLE
            requireView().findViewById<View>(R.id.resultDetail).findViewById<TextView>(R.id.drawNumberTitle).visibility =
                View.INVISIBLE
        }

        // Balls start in set order, split into rows for the lottery; sortBalls toggles to draw
        // order.
        val rows = model.ballsInSetOrder()
            .getRowItems(model.lottery)
        requireView().findViewById<View>(R.id.resultDetail)
            .findViewById<RecyclerView>(R.id.resultBallRecycler)
            .adapter = ResultRowAdapter(rows)

        // A null timestamp shows the fixed text Never.
        requireView().findViewById<TextView>(R.id.resultLastUpdated).text =
            model.lastUpdated?.toLastUpdated() ?: "Never"

        var winnersColumnWidth = resources.getDimensionPixelOffset(R.dimen.prize_table_col_winners)

        // When local prizes exist, the winners header becomes the country name followed by the
        // winners label. Its natural width, measured with unspecified specs, becomes the winners
        // column width, and the total winners header is shown.
        val showLocalPrizes = model.localPrizes.isNotEmpty()
        if (showLocalPrizes) {
            requireView().findViewById<TextView>(R.id.winners).text = String.format(
                "%s ${getString(R.string.screens_drawDetail_winners)}",
                getString(AppPreferences.selectedCountry.nameResId)
            )
            requireView().findViewById<TextView>(R.id.winners).measure(0, 0)
            winnersColumnWidth = requireView().findViewById<TextView>(R.id.winners).measuredWidth
            requireView().findViewById<TextView>(R.id.totalWinnersHeader).visibility = View.VISIBLE
            // Each local prize takes its totalWinners from the total prize with the same id.
            // singleOrNull returns null for no match and also for more than one match, and both
            // cases set -1.0 for doLocalTallying.
            model.localPrizes.forEach { prizeItem ->
                val foundMatch = model.totalPrizes.singleOrNull { it.id == prizeItem.id }
                if (foundMatch == null) {
                    prizeItem.totalWinners = -1.0
                } else {
                    prizeItem.totalWinners = foundMatch.winners
                }
            }
        }

        val bannerLayout = requireView().findViewById<LinearLayout>(R.id.bannerAdView)
        val banner = BannerAdViewHolderProvider(activity, bannerLayout, "b1")
        val advert = vm.advert
        // Only an advert with a source is bound; otherwise the banner container is removed from
        // the layout.
        if (advert.source == "") {
            bannerLayout.makeGone()
        } else {
            bannerLayout.makeVisible()

            banner.bind(advert)
        }

        // Sort prizes (using local if available)
        val sortedPrizes = model.localPrizes.ifEmpty { model.totalPrizes }.sortedBy { it.order }
        // Runs after the -1.0 markers are set above and changes those same items, so the adapter
        // sees the tallied totals.
        doLocalTallying(sortedPrizes)
        // Decimals are shown when any amount has a fractional part: 2.5 turns this on, while 2.0
        // does not.
        val showDecimal =
            sortedPrizes.any { floor(it.amount) != it.amount }

        (((requireView().findViewById<View>(R.id.prizeLayout)).findViewById<RecyclerView>(R.id.recycler)).adapter as PrizeAdapter).showDecimal =
            showDecimal

        // Update prize list
        (((requireView().findViewById<View>(R.id.prizeLayout)).findViewById<RecyclerView>(R.id.recycler)).adapter as PrizeAdapter).update(
            currentPrizes,
            sortedPrizes,
            winnersColumnWidth,
            showLocalPrizes
        )

        // Clear list and add from response
        currentPrizes.clear()
        // Refilled after update, so update above received the previous prizes as its old list;
        // swapping the order would pass the new list twice.
        currentPrizes.addAll(sortedPrizes)

        if (model.additionalInformation.isNotEmpty()) {
            requireView().findViewById<View>(R.id.additionalInfoLayout)
                .visibility = View.VISIBLE

            (
                requireView().findViewById<View>(R.id.additionalInfoLayout)
                    .findViewById<RecyclerView>(R.id.additionalInfoRecycler).adapter as AdditionalInformationAdapter).update(
                additionalInformation,
                model.additionalInformation
            )
            // Stored after update for the same reason as currentPrizes.
            additionalInformation = model.additionalInformation
        } else {
            requireView().findViewById<View>(R.id.additionalInfoLayout)
                .visibility = View.GONE
        }

        // The click listener is set only when the balls can be sorted; otherwise the listener and
        // the sort text visibility stay as they were.
        if (model.ballsSortable) {
            requireView().findViewById<View>(R.id.resultDetail)
                .findViewById<View>(R.id.sortBallsClicker).setOnClickListener {
                    sortBalls(model)
                }
            requireView().findViewById<View>(R.id.resultDetail)
                .findViewById<TextView>(R.id.ballSortText).visibility = View.VISIBLE
        }

        // The jackpot text is the currency string followed by the grouped amount, so "£" and
        // 2500000.0 give "£2,500,000".
        model.jackpot?.let { jackpot ->
            requireView().findViewById<View>(R.id.resultDetail).findViewById<TextView>(R.id.jackpot).text = String.format(
                "%s%s",
                jackpot.currency,
                df.format((jackpot.jackpot))
            )
            requireView().findViewById<View>(R.id.resultDetail).findViewById<TextView>(R.id.jackpot).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.resultDetail).findViewById<TextView>(R.id.jackpotTitle).visibility =
                View.VISIBLE
        }

        // These two lotteries overwrite the jackpot text with fixed wording, whether or not a
        // jackpot was bound above.
        if (lottery.id == 690L) {
            requireView().findViewById<View>(R.id.resultDetail).findViewById<TextView>(R.id.jackpot).text = "£10,000 per month for life"
        }

        if (lottery.id == 392L) {
            requireView().findViewById<View>(R.id.resultDetail).findViewById<TextView>(R.id.jackpot).text = "$1,000 a day for life"
        }

        // Screen width in pixels, read from the activity's default display.
        val displaySize = Point(0, 0)
        (activity as MainActivity).windowManager.defaultDisplay.getSize(displaySize)

        var columnCount = lottery.columnCount()

        if (showLocalPrizes) {
            columnCount += 1
        }
        // Example: a 1080 px display with 3 lottery columns plus the local column gives 1080 / 4 =
        // 270 px for each header cell.
        val columnSize = displaySize.x / columnCount

        Log.d("ColumnCount", columnCount.toString())

        // With up to four columns, the prize header is stretched to the screen width and each
        // header cell gets an equal share.
        if (columnCount <= 4) {
            requireView().findViewById<ConstraintLayout>(R.id.clayout).apply {
                val layoutParams = layoutParams
                layoutParams.width = displaySize.x
                this.layoutParams = layoutParams
            }

            requireView().findViewById<TextView>(R.id.prizeMatch).apply {
                val layoutParams = layoutParams
                layoutParams.width = columnSize
                this.layoutParams = layoutParams
            }

            requireView().findViewById<TextView>(R.id.prize).apply {
                val layoutParams = layoutParams
                layoutParams.width = columnSize
                this.layoutParams = layoutParams
            }

            requireView().findViewById<TextView>(R.id.winners).apply {
                val layoutParams = layoutParams
                layoutParams.width = columnSize
                this.layoutParams = layoutParams
            }

            requireView().findViewById<TextView>(R.id.prizeFund).apply {
                val layoutParams = layoutParams
                layoutParams.width = columnSize
                this.layoutParams = layoutParams
            }

            requireView().findViewById<TextView>(R.id.totalWinnersHeader).apply {
                val layoutParams = layoutParams
                layoutParams.width = columnSize
                this.layoutParams = layoutParams
            }

            // These columns are hidden only on this path; with more than four columns every header
            // keeps its visibility.
            if(!lottery.showWinners){
                requireView().findViewById<TextView>(R.id.winners).visibility = View.GONE
            }
            if(!lottery.showPrizeFund){
                requireView().findViewById<TextView>(R.id.prizeFund).visibility = View.GONE
            }
            if(!lottery.showPrize){
                requireView().findViewById<TextView>(R.id.prize).visibility = View.GONE
            }
        } else {
            // Wider tables keep their own header widths and fade out the slideToView hint instead.
            requireView().findViewById<ImageView>(R.id.slideToView).fadeOut(1000, 3000)
        }
    }

    /**
     * Shared by both sortBalls overloads. False means set order is on screen, and each call flips
     * it before choosing the order.
     */
    private var sortedByDrawOrder = false

    /**
     * Flat-list variant that replaces the adapter with a ResultBallAdapter. The label shows the
     * ascending string while draw order is on screen, and the drawn string otherwise.
     */
    private fun sortBalls(balls: List<BallItem.Result>) {
        sortedByDrawOrder = !sortedByDrawOrder
        if (sortedByDrawOrder) {
            requireView().findViewById<View>(R.id.resultDetail)
                .findViewById<RecyclerView>(R.id.resultBallRecycler).adapter =
                ResultBallAdapter(balls.sortByDrawOrder())
            requireView().findViewById<View>(R.id.resultDetail)
                .findViewById<TextView>(R.id.ballSortText).text =
                resources.getString(R.string.screens_drawDetail_orderBallsAscending)
        } else {
            requireView().findViewById<View>(R.id.resultDetail)
                .findViewById<RecyclerView>(R.id.resultBallRecycler).adapter =
                ResultBallAdapter(balls.sortByAscending())
            requireView().findViewById<View>(R.id.resultDetail)
                .findViewById<TextView>(R.id.ballSortText).text =
                resources.getString(R.string.screens_drawDetail_orderBallsDrawn)
        }
    }

    /**
     * Row-based variant used by the sort click in bindDetail. Draw order uses
     * ballsInSetOrderSortedByDrawOrder and the other state goes back to ballsInSetOrder;
     * getRowItems splits both into rows.
     */
    private fun sortBalls(model: ResultDetailItem) {
        sortedByDrawOrder = !sortedByDrawOrder
        if (sortedByDrawOrder) {
            val rows = model.ballsInSetOrderSortedByDrawOrder()
                .getRowItems(model.lottery)
            requireView().findViewById<View>(R.id.resultDetail)
                .findViewById<RecyclerView>(R.id.resultBallRecycler).adapter =
                ResultRowAdapter(rows)
            requireView().findViewById<View>(R.id.resultDetail)
                .findViewById<TextView>(R.id.ballSortText).text =
                resources.getString(R.string.screens_drawDetail_orderBallsAscending)
        } else {
            val rows = model.ballsInSetOrder()
                .getRowItems(model.lottery)
            requireView().findViewById<View>(R.id.resultDetail)
                .findViewById<RecyclerView>(R.id.resultBallRecycler).adapter =
                ResultRowAdapter(rows)
            requireView().findViewById<View>(R.id.resultDetail)
                .findViewById<TextView>(R.id.ballSortText).text =
                resources.getString(R.string.screens_drawDetail_orderBallsDrawn)
        }
    }

    /**
     * Must be assigned before startLastUpdatedTimer reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lastUpdated: Date
}
