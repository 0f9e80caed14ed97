/*
 * Turns a scanned ticket URL into display rows for the scanner result screen, and picks a banner
 * advert for that screen. checkTicket runs the request on an IO thread and maps each returned draw
 * and its lines into result items on the main thread. It publishes them through result. On a 401
 * it refreshes the session through the hello repository and calls itself again, up to three
 * retries. The advert is loaded once at construction in a coroutine and written to advert. Rx
 * subscriptions are held in disposables until onCleared.
 */
package uk.co.solrinex.multiapp.ui.scanner.result

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.HomeAdapterItem
import uk.co.solrinex.multiapp.data.model.items.TicketScannerResultDrawItem
import uk.co.solrinex.multiapp.data.model.items.TicketScannerResultItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.repositories.AdRepository
import uk.co.solrinex.multiapp.data.repositories.HelloRepository
import uk.co.solrinex.multiapp.data.repositories.TicketRepository
import uk.co.solrinex.multiapp.util.toResultDate

class TicketScannerResultViewModel @Inject constructor(
    private val ticketRepository: TicketRepository,
    internal val helloRepository: HelloRepository,
    private val adRepository: AdRepository
) : ViewModel() {

    internal val tag = "TicketScannerResultVM"

    /**
     * Every ticket check and re-auth subscription is added here, and cleared in onCleared.
     */
    private val disposables = CompositeDisposable()

    /**
     * Holds the rows from the latest check. An empty list is posted on the failure paths below,
     * and also when a response has no draws.
     */
    val result = MutableLiveData<List<TicketScannerResultItem>>()

    /**
     * loadAdvert replaces this once its coroutine finishes. Until then, or when the repository is
     * disabled, readers see this default with an empty URL and source.
     */
    var advert: HomeAdapterItem.BannerAdItem = HomeAdapterItem.BannerAdItem(1, "", "")

    init {
        loadAdvert(helloRepository)
    }

    /**
     * retries counts re-auth attempts. Callers start at 0 and the 401 path passes retries + 1, so
     * with maxRetries at 3 the request is made at most four times.
     */
    fun checkTicket(context: Context, url: String, retries: Int = 0) {

        val maxRetries = 3

        Log.i("TICKETCHECK", "ticket check making request")

        disposables.add(
            ticketRepository.checkTicket(HelloRepository.getUserAgent(context), url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->

                    Log.i("TICKETCHECK", "Ticket Response Received")

                    val items = mutableListOf<TicketScannerResultItem>()
                    // single needs exactly one Lottery whose id equals the response's lotteryId.
                    val lottery =
                        Lottery.values().single { it.id == data.lotteryId }

                    data.draws.forEach { resultset ->
                        val formatter = DecimalFormat("#,###")
                        // A null draw number is shown as "0". A value such as 12345 becomes
                        // "12,345", using the default locale's grouping separator.
                        val drawNo = formatter.format(resultset.drawNumber ?: 0)
                        val dateString =
                            resultset.resultDate.toResultDate(lottery.showTimeForResults)
                        val draws = mutableListOf<TicketScannerResultDrawItem>()
                        resultset.lines.forEach { line ->
                            val ballItems = arrayListOf<BallItem.Match>()
                            var ballString = ""
                            // A line counts as numeric only when ballsInt has at least one entry.
                            // Otherwise only the first ballsNonInt value is used, so "AB12" is
                            // shown as "A B 1 2".
                            val isInt = line.ballsInt.isNullOrEmpty().not()
                            if (isInt) {
                                line.ballsInt?.map {
                                    // A null match flag counts as not matched. The second argument
                                    // to BallItem.Match is always false here.
                                    val isMatchBall = it.match ?: false
                                    val ball = it.value
                                    val id = it.id
                                    ballItems.add(BallItem.Match(isMatchBall, false, ball, id, lottery))
                                }
                            } else {
                                // Put a space between each character of the value
                                ballString =
                                    line.ballsNonInt?.first()?.value
                                        ?.replace(".(?!$)".toRegex(), "$0 ") ?: ""
                            }
                            draws.add(
                                TicketScannerResultDrawItem(
                                    line.name,
                                    isInt,
                                    ballItems,
                                    ballString,
                                    line.message,
                                    line.won
                                )
                            )
                        }
                        items.add(
                            TicketScannerResultItem(
                                lottery.getLogo(),
                                drawNo,
                                dateString,
                                draws
                            )
                        )
                    }
                    // Because of observeOn this runs on the main thread, and it replaces any
                    // earlier result as a whole.
                    this.result.value = items
                }, {
                    Log.i("TICKETCHECK", "ticket response error")
                    // On an expired session, re-authenticate and retry the check
                    if (maxRetries > retries && it is HttpException && it.code() == 401) {

                        Log.i("TICKETCHECK", "Making reauth Hello")

                        // Only a 401 HttpException with retries below 3 reaches this branch.
                        // mapHello runs on the IO thread before the switch back, so the retried
                        // check starts after it has finished.
                        disposables.add(helloRepository.getRemoteHello(context, Date())
                            .subscribeOn(Schedulers.io())
                            .map { response ->
                                helloRepository.mapHello(response)
                                // The response passes through unchanged. Only the side effect of
                                // mapHello matters, and a successful hello just triggers the
                                // retry.
                                response
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ _ ->
                                checkTicket(context, url, retries + 1)
                            }, {
                                // A failed re-auth ends the check with nothing to show, as below.
                                this.result.value = listOf()
                                it.printStackTrace()
                            }))
                    }
                    else {
                        // Any non-401 error, or a 401 once three retries are used up, ends the
                        // check with nothing to show.
                        this.result.value = listOf()
                        Log.e(tag, "Error checking ticket", it)
                    }
                })
        )
    }

    /**
     * Runs in viewModelScope, so it is cancelled along with the ViewModel. The repo argument is
     * used only for the isDisabled check, while the ads themselves come from adRepository.
     */
    fun loadAdvert(repo: HelloRepository) {
        viewModelScope.launch {
            if(repo.isDisabled()) {
                return@launch
            }

            val advertItem = adRepository.getScannerAd()

            val adURL = advertItem?.url ?: ""
            var adSource = advertItem?.source ?: ""
            val adMobAd = adRepository.getAdMob()

            // The source becomes "admob" only when there is no scanner ad but an AdMob ad exists.
            // In that case the URL stays empty.
            if (advertItem == null && adMobAd != null) {
                adSource = "admob"
            }
            advert =
                HomeAdapterItem.BannerAdItem(
                    1,
                    adURL,
                    adSource
                )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops any pending check or re-auth from delivering its callback after the
        // ViewModel is cleared.
        disposables.clear()
    }
}
