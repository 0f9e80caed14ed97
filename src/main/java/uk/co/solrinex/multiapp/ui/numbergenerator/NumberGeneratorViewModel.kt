/*
 * Builds one Config per lottery that the user has enabled for the generator and publishes the list
 * through the config LiveData. Each Config holds the ball limits, the balls to show, the draw
 * countdown, the next jackpot and the ticket data. loadData drives this. It fetches every lottery
 * and its ball definitions, then for each lottery gathers the jackpot, tickets and last generated
 * ticket, and getBallItems chooses between reusing that last generation and showing blank
 * placeholders. If one lottery fails, the error goes to Crashlytics and only that lottery is left
 * out. A banner advert is loaded once at construction, and the two save methods write tickets,
 * with saveGeneration reporting the new id through generatedTicketId.
 */
package uk.co.solrinex.multiapp.ui.numbergenerator

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics

import javax.inject.Inject

import kotlinx.coroutines.launch

import uk.co.solrinex.multiapp.data.local.db.entities.NextJackpotEntity
import uk.co.solrinex.multiapp.data.local.db.entities.TicketEntity
import uk.co.solrinex.multiapp.data.local.db.views.BallWithLottery
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.HomeAdapterItem
import uk.co.solrinex.multiapp.data.model.items.UserTicketItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.repositories.AdRepository
import uk.co.solrinex.multiapp.data.repositories.HelloRepository
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository
import uk.co.solrinex.multiapp.data.repositories.TicketRepository
import uk.co.solrinex.multiapp.util.isSpecialBallId

class NumberGeneratorViewModel @Inject constructor(
    helloRepository: HelloRepository,
    private val lotteryRepository: LotteryRepository,
    private val ticketRepository: TicketRepository,
    private val adRepository: AdRepository
) : ViewModel() {
    /**
     * Starts with an empty url and source and is replaced only when loadAdvert's coroutine
     * finishes. It is a plain var, so nothing is notified when it changes, and it stays blank when
     * loadAdvert returns early.
     */
    var advert: HomeAdapterItem.BannerAdItem = HomeAdapterItem.BannerAdItem(1, "", "")

    val config = MutableLiveData<List<Config>>()
    val generatedTicketId = MutableLiveData<Long>()


    /**
     * specialQuantity and lastGenerated are var, so holders of a Config can change them after
     * loadData has built it.
     */
    data class Config(
        val lotteryId: Long,
        val mainQuantity: Int,
        val mainMax: Int,
        var specialQuantity: Int,
        val specialMax: Int,
        val balls: ArrayList<BallItem.Generated>,
        var lastGenerated: UserTicketItem.Generated?,
        val drawCountdown: Long,
        val nextJackpot: NextJackpotEntity?,
        val ticket: TicketEntity?
    )

    init {
        loadAdvert(helloRepository);
    }

    fun loadData() {
        viewModelScope.launch {
            val lotteries = lotteryRepository.getAll()
            // Sorting by descending max value decides which special ball firstOrNull picks when a
            // lottery has several. The balls come newest revision first, so distinctBy keeps each
            // ball of the newest revision.
            val ballsPerLottery =
                lotteryRepository.getBalls(lotteries.map { it.id }).distinctBy { it.lotteryId to it.ballId }.sortedByDescending { it.maxValue }

            val configs = ArrayList<Config>()
            for (lotteryEntity in lotteries) {
                try {

                    // single throws if this lottery is missing from the selected lotteries or
                    // appears more than once, and the catch below then skips the lottery.
                    val selectedLottery = AppPreferences.selectedLotteries.single() { it.id == lotteryEntity.id }
                    if (!selectedLottery.showInGenerator) {
                        continue
                    }
                    // var because a missing jackpot for the selected country is replaced by the
                    // lookup for country 1.
                    var jackpots =
                        lotteryRepository.getNextJackpots(lotteryEntity.id, AppPreferences.selectedCountry.id)
                    if (jackpots == null) {
                        Log.d("WRD", "Repo is null for " + lotteryEntity.id + " - " + AppPreferences.selectedCountry.id)
                        // Fall back to country id 1 when the selected country has no jackpot
                        jackpots =
                            lotteryRepository.getNextJackpots(lotteryEntity.id, 1)
                    } else {
                        Log.d("WRD", "Got repository - " + jackpots)
                    }
                    val ticket = lotteryRepository.getTickets(lotteryEntity.id)
                    // Exactly one main ball (ballId 1) must remain per lottery after distinctBy,
                    // otherwise single throws and the lottery is skipped.
                    val main = ballsPerLottery.single { it.lotteryId == lotteryEntity.id && it.ballId == 1 }
                    // Null when the lottery has no special ball with a positive quantity, so its
                    // Config gets 0 for special quantity and max.
                    val special =
                        ballsPerLottery.firstOrNull { it.lotteryId == lotteryEntity.id && it.ballId.isSpecialBallId() && it.quantity > 0 }
                    val lastGenerated = ticketRepository.getLast(lotteryEntity.id);
                    val balls = getBallItems(lastGenerated, selectedLottery, main, special)

                    print("SpecialMax, ${special?.maxValue}, ${special?.quantity}")

                    configs.add(
                        Config(
                            lotteryEntity.id,
                            selectedLottery.pickMin ?: main.quantity,
                            main.maxValue,
                            special?.quantity ?: 0,
                            special?.maxValue ?: 0,
                            balls,
                            lastGenerated,
                            lotteryEntity.drawCountdown,
                            jackpots,
                            ticket
                        )
                    )
                } catch (e: Exception) {
                    val crashlytics = FirebaseCrashlytics.getInstance()

                    // Manually send the exception to Crashlytics
                    crashlytics.recordException(e)
                    crashlytics.log("Error in numbergeneratorViewModel adding configs")
                }
            }
            // configs is empty if every lottery was skipped or none is shown in the generator.
            config.value = configs
        }
    }

    fun loadAdvert(helloRepository: HelloRepository) {
        viewModelScope.launch {
            if(helloRepository.isDisabled()){
                return@launch;
            }
            var advert = adRepository.getGeneratorAd()
            var url = advert?.url ?: "";
            var source = advert?.source ?: "";
            var admob = adRepository.getAdMob();
            // The AdMob result only changes the source label when there is no generator ad, and
            // the url stays empty in that case.
            if(advert==null && admob!=null) {
                source = "admob";
            }
            // Qualified because the local advert shadows the property.
            this@NumberGeneratorViewModel.advert = HomeAdapterItem.BannerAdItem(1, url, source)
        }
    }

    private fun getBallItems(
        lastGenerated: UserTicketItem.Generated?,
        lottery: Lottery,
        main: BallWithLottery,
        special: BallWithLottery?
    ): ArrayList<BallItem.Generated> {
        val balls = ArrayList<BallItem.Generated>()
        if (lastGenerated != null) {
            val prevBalls = lastGenerated.balls
            // The last generation is reused only when its ball count matches the current layout.
            // For example, 5 main plus 2 special needs exactly 7 stored balls, and any other count
            // falls through to placeholders. Reused balls carry main.lottery, while placeholders
            // carry the lottery argument.
            if (prevBalls != null && prevBalls.size == main.quantity + (special?.quantity ?: 0)) {
                Log.d(
                    "GeneratorTest",
                    "${main.quantity}, ${prevBalls.size}, ${special?.quantity}"
                )
                prevBalls.forEach() {
                    balls.add(BallItem.Generated(true, it.value, it.ballId, main.lottery))
                }
                return balls;
            }
        }
        // Hotpicks lotteries always get 3 main placeholders. Otherwise pickMin is used, or the
        // main quantity when pickMin is null, so a null pickMin with a quantity of 6 gives six "0"
        // balls marked as not generated.
        val mainPlaceholderCount =
            if (lottery.isHotpicks) 3 else lottery.pickMin ?: main.quantity
        for (index in 0 until mainPlaceholderCount) {
            balls.add(BallItem.Generated(false, "0", main.ballId, lottery))
        }
        if (special != null) {
            // Hotpicks also forces 3 special placeholders, whatever special.quantity says.
            for (index in 0 until if (lottery.isHotpicks) 3 else special.quantity) {
                balls.add(BallItem.Generated(false, "0", special.ballId, lottery))
            }
        }
        return balls
    }

    /**
     * The id returned by addTicket is posted to generatedTicketId only after the insert finishes.
     * The call passes true for its fourth argument.
     */
    fun saveGeneration(lottery: Lottery, ticketName: String, balls: List<BallItem.Generated>) {
        viewModelScope.launch {
            var ticketId: Long =
                ticketRepository.addTicket(lottery.id, ticketName, balls, true, lottery.drawDays)
            generatedTicketId.value = ticketId
        }
    }
    /**
     * Runs without reporting any result to observers.
     */
    fun saveGeneratedTicket(ticketId: Long, ticketName: String) {
        viewModelScope.launch {
            ticketRepository.saveGeneratedTicket(ticketId, ticketName);
        }
    }
}
