/*
 * Builds the ordered row list for the home screen and publishes it through homeItems. Each load
 * reads repository data, turns lottery records into result or placeholder rows, adds optional
 * scanner and message rows, inserts banner ads at computed indices and ends with an update-check
 * row. Loads start at construction and again whenever the shared fetch-status subject emits
 * COMPLETE, and loadJob holds the running load so a newer one can cancel it. Clicks on the
 * update-check row are forwarded through updateCheckPublisher, and the Rx subscription is released
 * in onCleared.
 */
package uk.co.solrinex.multiapp.ui.home

import android.app.Application
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.items.HomeAdapterItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.repositories.AdRepository
import uk.co.solrinex.multiapp.data.repositories.HelloRepository
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository
import uk.co.solrinex.multiapp.ui.fetchdata.FetchDataViewModel

class HomeViewModel @Inject constructor (
    private val helloRepository: HelloRepository,
    private val lotteryRepository: LotteryRepository,
    private val adRepository: AdRepository,
    private val application: Application
) : ViewModel () {

    /**
     * Holds the fetch-status subscription made in init so onCleared can release it.
     */
    private val disposables = CompositeDisposable()

    /**
     * The same subject instance the repository emits on, so observers see exactly the statuses
     * that also trigger reloads here.
     */
    val fetchDataStatus: PublishSubject<FetchDataViewModel.FetchDataStatus> = helloRepository.fetchDataStatus
    /**
     * Emits true each time the update-check row is clicked; nothing in this class subscribes to
     * it.
     */
    val updateCheckPublisher: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Receives a whole new list at the end of each finished load rather than in-place changes.
     */
    val homeItems = MutableLiveData<ArrayList<HomeAdapterItem>>()
    private var loadJob: Job? = null

    init {
        // Statuses are observed on the main thread, so loadData is called from there when COMPLETE
        // arrives.
        disposables.add(
            helloRepository.fetchDataStatus
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { status ->
                    if (status == FetchDataViewModel.FetchDataStatus.COMPLETE) {
                        loadData()
                    }
                }
                .subscribe(
                    { /* no-op */ },
                    { e -> Log.e("FetchError", "Error observing", e) }
                )
        )
        // The initial load runs at once, and it runs again on every COMPLETE status. A new load
        // cancels one still running, so an earlier list is never posted after a later one.
        loadData()
    }

    private fun loadData() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Runs before the lottery records are read, so any lottery it adds is included by
            // getAll below.
            addNewLotteries()

            val homeItemList = ArrayList<HomeAdapterItem>()
            val isTicketScannerEnabled = helloRepository.isTicketScannerEnabled()
            val message = helloRepository.getMessage()
            val updatedAt = helloRepository.getLastUpdated()

            val bannerRepoAds = adRepository.getBannerAds()

            // Position text must be a number after an optional leading p, e.g. "p3" becomes 3; any
            // other text makes toInt throw and ends the load.
            val bannerAdItems = bannerRepoAds.map {
                HomeAdapterItem.BannerAdItem(
                    position = it.position.removePrefix("p").toInt(),
                    url = it.url,
                    source = it.source
                )
            }
            val admob = adRepository.getAdMob()
            // With no AdMob config the repository ads pass through unchanged. Mode 1 appends an
            // AdMob banner at position 2 only when there are no banner ads at all; mode 2 appends
            // it only when no ad already claims position 2; other modes add nothing. E.g. mode 2
            // with ads at positions 1 and 3 yields three ads, the AdMob one last.
            val mergedBannerAds = admob?.let {
                val containsP2 = bannerAdItems.any { ad -> ad.position == 2 }
                when (it.mode) {
                    1 -> if (bannerAdItems.isEmpty()) bannerAdItems + HomeAdapterItem.BannerAdItem(2, "admob", "admob") else bannerAdItems
                    2 -> if (!containsP2) bannerAdItems + HomeAdapterItem.BannerAdItem(2, "admob", "admob") else bannerAdItems
                    else -> bannerAdItems
                }
            } ?: bannerAdItems

            // Sorting by order fixes the sequence of the result and placeholder rows.
            val lotteryEntities = lotteryRepository.getAll().sortedBy { it.order }

            val lotteryItems = lotteryEntities.map { entity ->
                val latestResults = lotteryRepository.getLatestResults(entity.id)
                // Each stored id must match exactly one Lottery value, or single throws and the
                // load stops.
                val lottery = Lottery.values().single { it.id == entity.id }
                // A lottery with no latest results gets a placeholder showing its logo instead of
                // a result row.
                if (latestResults == null) {
                    HomeAdapterItem.PlaceholderItem(lottery.getLogo())
                } else {
                    val resultItem = HomeAdapterItem.LatestResultItem(
                        lottery,
                        entity.order,
                        entity.drawCountdown,
                        latestResults
                    )
                    // The jackpot is looked up for the selected country first and, if none is
                    // found, for country id 1.
                    resultItem.nextJackpot = lotteryRepository.getNextJackpots(entity.id, AppPreferences.selectedCountry.id)
                    if (resultItem.nextJackpot == null) {
                    resultItem.nextJackpot = lotteryRepository.getNextJackpots(entity.id, 1)
                    }
                    resultItem.ticket = lotteryRepository.getTickets(entity.id)
                    resultItem
                }
            }

            // Rows are appended in a fixed order of scanner, message, then lotteries; banners are
            // inserted between them afterwards.
            if (isTicketScannerEnabled) {
                homeItemList.add(HomeAdapterItem(HomeAdapterItem.HomeItemType.TICKET_SCANNER))
            }

            // A message with an empty label adds no row.
            if (message != null && message.label.isNotEmpty()) {
                Log.e("MESSAGE", "Message is ${message.label} to ${message.url}")
                val messageItem = HomeAdapterItem(HomeAdapterItem.HomeItemType.MESSAGE)
                messageItem.messageItem = HomeAdapterItem.MessageItem(message.label, message.url)
                homeItemList.add(messageItem)
            }

            lotteryItems.forEach { item ->
                when (item) {
                    is HomeAdapterItem.LatestResultItem -> {
                        val resultItem = HomeAdapterItem(HomeAdapterItem.HomeItemType.RESULT)
                        resultItem.resultItem = item
                        homeItemList.add(resultItem)
                    }
                    is HomeAdapterItem.PlaceholderItem -> {
                        val placeholderItem = HomeAdapterItem(HomeAdapterItem.HomeItemType.PLACEHOLDER)
                        placeholderItem.placeholderItem = item
                        homeItemList.add(placeholderItem)
                    }
                    else -> { /* ignore */ }
                }
            }

            val isDisabled = helloRepository.isDisabled()

            // When the repository reports disabled, no banner row is inserted.
            if(!isDisabled) {
                // Each ad's index is computed against the list as it stands, including banners
                // inserted just before it, so the order of mergedBannerAds changes where later ads
                // land.
                mergedBannerAds.forEach { bannerItem ->
                    val position = getAdPosition(homeItemList, bannerItem.position)
                    val bannerAdItem = HomeAdapterItem(HomeAdapterItem.HomeItemType.BANNER_AD)
                    bannerAdItem.bannerAdItem = bannerItem
                    homeItemList.add(position, bannerAdItem)
                }
            }

            // Added after the banners, so it is always the final row.
            val updateCheckItem = HomeAdapterItem(HomeAdapterItem.HomeItemType.UPDATE_CHECK)
            updateCheckItem.updateCheckItem =
                HomeAdapterItem.UpdateCheckItem(
                    updatedAt,
                    View.OnClickListener { updateCheckPublisher.onNext(true) }
                )
            homeItemList.add(updateCheckItem)
            // postValue hands the list to observers on the main thread; if two posts happen before
            // delivery, only the last is seen.
            homeItems.postValue(homeItemList)
        }
    }

    /**
     * Maps a banner's position number to an insertion index in items.
     */
    private fun getAdPosition(items: ArrayList<HomeAdapterItem>, pos: Int): Int {
        return when (pos) {
            1 -> 0
            // Just below the first result row; e.g. scanner, message, result, result gives index
            // 3. With no result row indexOfFirst gives -1, so the index is 0.
            2 -> items.indexOfFirst { it.type == HomeAdapterItem.HomeItemType.RESULT } + 1
            // Position 3 depends on how many results there are. With one RESULT or none, it
            // follows the last banner already inserted (index 0 when there is none); with two or
            // more, it sits one row past the second RESULT.
            3 -> {
                val resultCount = items.count { it.type == HomeAdapterItem.HomeItemType.RESULT }
                if(resultCount <= 1) {
                    val bannerIndex = items.indexOfLast { it.type == HomeAdapterItem.HomeItemType.BANNER_AD }
                    bannerIndex + 1
                } else {
                    // This branch is only reached with at least two RESULT rows.
                    val secondResult = items.filter { it.type == HomeAdapterItem.HomeItemType.RESULT }.drop(1).first()
                    items.indexOf(secondResult) + 2
                }
            }
            else -> {
                // Any other position goes two rows past the last result row; with no result row
                // that is index 1.
                items.indexOfLast { it.type == HomeAdapterItem.HomeItemType.RESULT } + 2
            }
        }
    }

    /**
     * Called at the start of every load, so the toast can appear again on each reload whenever the
     * repository returns non-empty text.
     */
    suspend fun addNewLotteries() {
        val addedLotteries = lotteryRepository.addNewLotteries()
        if (addedLotteries != "") {
            Toast.makeText(
                application.applicationContext,
                addedLotteries + " lottery added",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Only the Rx subscription is cleared here; viewModelScope, and with it loadJob, is cancelled
     * by the ViewModel itself when cleared.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
