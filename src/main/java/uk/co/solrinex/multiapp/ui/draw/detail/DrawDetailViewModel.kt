/*
 * Loads everything the detail screen of one draw needs and hands it to observers through LiveData.
 * loadData runs in viewModelScope and reads the result, jackpot, prizes, machine, ball set and
 * extra information rows from LotteryRepository. It then posts either child results or raffle
 * results, followed by one ResultDetailItem and finally the disabled flag. Extra information rows
 * are gathered in a shared list through addAdditionalInformation; that list is cleared before each
 * build and copied into the posted item. The banner advert is fetched once at construction and
 * kept in a plain property, so its value depends on whether that coroutine has finished when it is
 * read.
 */
package uk.co.solrinex.multiapp.ui.draw.detail

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import java.text.DecimalFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.db.entities.BallSetEntity
import uk.co.solrinex.multiapp.data.local.db.entities.MachineEntity
import uk.co.solrinex.multiapp.data.local.db.views.ResultInformationWithType
import uk.co.solrinex.multiapp.data.local.db.entities.ResultRaffleEntity
import uk.co.solrinex.multiapp.data.local.db.views.JackpotWithCurrency
import uk.co.solrinex.multiapp.data.local.db.views.ResultWithBalls
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.NumberType
import uk.co.solrinex.multiapp.data.model.items.AdditionalInformationItem
import uk.co.solrinex.multiapp.data.model.items.HomeAdapterItem
import uk.co.solrinex.multiapp.data.model.items.PrizeItem
import uk.co.solrinex.multiapp.data.model.items.ResultDetailItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.model.lottery.LotteryList
import uk.co.solrinex.multiapp.data.repositories.AdRepository
import uk.co.solrinex.multiapp.data.repositories.HelloRepository
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository
import uk.co.solrinex.multiapp.util.toPrizeItem

class DrawDetailViewModel @Inject constructor(
    private val helloRepository: HelloRepository,
    private val lotteryRepository: LotteryRepository,
    private val adRepository: AdRepository
) : ViewModel() {

    private val tag = "DrawDetailViewModel"

    private val disposables = CompositeDisposable()

    /**
     * Scratch list filled during loadData only through addAdditionalInformation.
     */
    private val additionalInformation: ArrayList<AdditionalInformationItem> = arrayListOf()

    val result = MutableLiveData<ResultDetailItem>()
    val rafflesResults = MutableLiveData<List<ResultRaffleEntity>>()
    val childResults = MutableLiveData<List<ResultWithBalls>>()

    /**
     * Placeholder with empty url and source until loadAdvert replaces it; nothing is notified when
     * it changes.
     */
    var advert: HomeAdapterItem.BannerAdItem =
        HomeAdapterItem.BannerAdItem(1, "", "")

    /**
     * Set at the end of loadData, after the result item has been posted.
     */
    val isDisabled = MutableLiveData<Boolean>()

    init {
        // The disabled check inside loadAdvert uses this argument, which here is the same injected
        // repository.
        loadAdvert(helloRepository)
    }

    fun loadData(lottery: Lottery, resultId: Long, revisionId: Long) {
        viewModelScope.launch {
            val date: Date
            val jackpot: JackpotWithCurrency?
            val resultWithBalls: ResultWithBalls
            val localPrizes: ArrayList<PrizeItem>
            val totalPrizes: ArrayList<PrizeItem>
            val machine: MachineEntity?
            val ballSet: BallSetEntity?
            val additionalInformationDB: List<ResultInformationWithType>

            lotteryRepository.getResult(resultId).let {
                // Uses the stored last update time, or the current time when the result has none.
                date = it.result.lastUpdated ?: Date()
            }

            // The jackpot for this revision is tried first; only when it is null is the same
            // lookup repeated with a third argument of 1.
            jackpot = lotteryRepository.getResultJackpot(resultId, revisionId)
                ?: lotteryRepository.getResultJackpot(resultId, revisionId, 1)

            lotteryRepository.getResult(resultId).let {
                resultWithBalls = it
            }

            // Falls back to the prizes stored without a country
            localPrizes = lotteryRepository.getPrizes(
                resultId,
                AppPreferences.selectedCountry.id,
                revisionId
            ).run {
                // If the selected country has no prize rows, say country 44 returns an empty list,
                // the query is repeated with -1 and that list is used even if it is also empty.
                if (isEmpty()) {
                    lotteryRepository.getPrizes(
                        resultId,
                        -1,
                        revisionId
                    )
                } else {
                    this
                }
            }.toPrizeItem().toMutableList() as ArrayList<PrizeItem>

            Log.d("LocalPrizes", "$localPrizes, -1")

            // Total prizes are always read under id 1, independent of the selected country.
            totalPrizes = lotteryRepository.getPrizes(resultId, 1, revisionId).toPrizeItem().toMutableList() as ArrayList<PrizeItem>

            // A missing machine or ball set id is queried as -1; a null answer later leaves that
            // row out.
            machine = lotteryRepository.getMachine((resultWithBalls.result.machineId ?: -1))
            ballSet = lotteryRepository.getBallset((resultWithBalls.result.ballSetId ?: -1))

            additionalInformationDB = lotteryRepository.getResultInformation(resultId, revisionId)

            // A lottery with no raffles posts neither childResults nor rafflesResults.
            if (lottery.raffles.isNotEmpty()) {
                var ballSetsNotExists = true
                // Only this lottery's own raffles are scanned: one of them with ball sets switches
                // this screen to child results.
                LotteryList.raffles.filter { lottery.raffles.contains(it.id) }.forEach {
                    if (it.ballSets.any()) {
                            ballSetsNotExists = false
                        }
                }

                // Any of the lottery's raffles having a ball set selects child results,
                // de-duplicated with distinct(); otherwise the plain raffle results are posted.
                if (!ballSetsNotExists) {
                    childResults.postValue(
                        lotteryRepository.getChildrenFromResult(
                            resultId,
                            revisionId,
                            lottery.raffles
                        ).distinct()
                    )
                } else {
                    rafflesResults.postValue(
                        lotteryRepository.getRafflesFromResult(resultId, revisionId)
                    )
                }
            }

            // The shared list is cleared so a repeated loadData call does not append a second copy
            // of every row; the result gets its own copy, so an item already posted keeps its rows.
            additionalInformation.clear()

            // The draw number is formatted with grouping, so 12345 becomes "12,345" under a locale
            // that groups with commas; the header is the resource id turned into text, which the
            // true flag marks.
            resultWithBalls.result.drawNumber?.toInt()?.let {
                addAdditionalInformation(
                    R.string.screens_drawDetail_additionalInfo_headerTitle.toString(),
                    formatAdditionalInformationValue(
                        it.toDouble(),
                        NumberType.NumberInteger,
                        null
                    ),
                    true
                )
            }

            // Ball set and machine rows appear only when the lookups found them, since null values
            // are dropped.
            addAdditionalInformation(
                R.string.screens_drawDetail_ballSet.toString(),
                ballSet?.name,
                true
            )
            addAdditionalInformation(
                R.string.screens_drawDetail_machineUsed.toString(),
                machine?.name,
                true
            )

            // Stored rows are ordered by their sort field and carry literal header text, hence the
            // false flag.
            additionalInformationDB.sortedBy { it.sort }.forEach {
                addAdditionalInformation(
                    it.header,
                    formatAdditionalInformationValue(it.value, it.type, it.currency),
                    false
                )
            }

            // The copy taken here is the only version of the extra rows the observer receives.
            result.postValue(
                ResultDetailItem(
                    lottery,
                    resultWithBalls,
                    jackpot,
                    localPrizes,
                    totalPrizes,
                    ArrayList(additionalInformation),
                    date
                )
            )

            isDisabled.postValue(helloRepository.isDisabled())
        }
    }

    fun loadAdvert(repo: HelloRepository) {
        viewModelScope.launch {
            // When disabled, advert keeps its placeholder.
            if (repo.isDisabled()) return@launch

            val ad = adRepository.getDrawDetailAd()
            val url = ad?.url ?: ""
            val source = ad?.source ?: ""
            var admob = adRepository.getAdMob()
            // The source is "admob" only when no draw detail ad exists but getAdMob returns
            // something; otherwise it is the ad's source, or empty when there is no ad.
            advert =
                HomeAdapterItem.BannerAdItem(1,
                    url,
                    if (ad == null && admob != null) {
                    "admob" } else { source }
                )
        }
    }

    /**
     * Picks a pattern by NumberType; for example 1234.5 as CurrencyDecimal with currency "£" gives
     * "£1,234.50", as NumberDecimal "1,234.50", and as NumberInteger "1,234" after rounding by
     * DecimalFormat.
     */
    private fun formatAdditionalInformationValue(
        value: Double,
        type: NumberType,
        currency: String?
    ): String {
        return when (type) {
            NumberType.CurrencyDecimal -> {
                return "$currency${DecimalFormat("#,###.00").format(value)}"
            }
            NumberType.NumberDecimal -> {
                return DecimalFormat("#,###.00").format(value)
            }
            NumberType.NumberInteger -> {
                return DecimalFormat("#,###").format(value)
            }
        }
    }

    /**
     * Adds a row only when value is non-null, storing its toString form together with the header
     * and the flag.
     */
    private fun addAdditionalInformation(
        header: String,
        value: Any?,
        usingResourceIds: Boolean
    ) {
        value?.let {
            additionalInformation.add(
                AdditionalInformationItem(
                    header,
                    it.toString(),
                    usingResourceIds
                )
            )
        }
    }

    /**
     * Clears the composite disposable before the base cleanup; coroutines started in
     * viewModelScope are cancelled by the ViewModel itself.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
