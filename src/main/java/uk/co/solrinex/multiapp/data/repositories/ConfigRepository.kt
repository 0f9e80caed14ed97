/*
 * Fetches lottery configuration from the web service for the lotteries stored on the device and
 * writes it into the local database. getConfig collects the stored lottery ids plus those of their
 * raffles that apply to the selected country, sends them with the key from EncryptionHelper and
 * the selected language and country, and hands the response to mapConfig inside the Single's map.
 * mapConfig updates each known lottery row, inserts a revision row per returned revision, then
 * inserts that revision's groups, prizes, machines, balls, ball sets, information types and
 * locations keyed by the revision's id. The response list itself passes through unchanged.
 */
package uk.co.solrinex.multiapp.data.repositories

import android.util.Log
import com.google.gson.Gson
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import uk.co.solrinex.multiapp.data.local.db.AppDatabase
import uk.co.solrinex.multiapp.data.local.db.entities.BallEntity
import uk.co.solrinex.multiapp.data.local.db.entities.BallSetEntity
import uk.co.solrinex.multiapp.data.local.db.entities.GroupEntity
import uk.co.solrinex.multiapp.data.local.db.entities.InformationTypeEntity
import uk.co.solrinex.multiapp.data.local.db.entities.LocationEntity
import uk.co.solrinex.multiapp.data.local.db.entities.MachineEntity
import uk.co.solrinex.multiapp.data.local.db.entities.PrizeTypeEntity
import uk.co.solrinex.multiapp.data.local.db.entities.RevisionEntity
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.lottery.LotteryList
import uk.co.solrinex.multiapp.data.remote.response.ConfigResponse
import uk.co.solrinex.multiapp.data.remote.services.WebService
import uk.co.solrinex.multiapp.util.EncryptionHelper

@Singleton
class ConfigRepository @Inject constructor(
    private val webService: WebService,
    private val db: AppDatabase,
    private val encryptionHelper: EncryptionHelper,
    private val lotteryRepository: LotteryRepository
) {

    fun getConfig(): Single<List<ConfigResponse>> {
        // Ids are kept as strings so they can be joined with commas into the LotteryID value;
        // stored lotteries 3 and 7, where 3 has matching raffle 12, give "3,12,7".
        val lotteries = ArrayList<String>()
        // runBlocking holds the calling thread until the loop over lotteryRepository.getAll()
        // finishes, so the list is complete before the request is built; this work runs when
        // getConfig is called, not when the Single is subscribed.
        runBlocking {
            for (storedLottery in lotteryRepository.getAll()) {
                lotteries.add(storedLottery.id.toString())
                val lottery =
                    LotteryList.lotteries.firstOrNull { it.id == storedLottery.id }
                // Only raffle ids that appear in LotteryList.raffles with no dominant country or
                // with the selected country are added, and a stored lottery absent from
                // LotteryList adds no raffles. The match converts raffleId to Int first, the
                // filter is rebuilt for every raffle id, and a raffle listed under two stored
                // lotteries is added twice.
                lottery?.raffles?.forEach { raffleId ->
                    if (LotteryList.raffles.filter { raffle ->
                            raffle.dominantCountry == null
                                    || raffle.dominantCountry == AppPreferences.selectedCountry
                        }
                            .map { it.id.toString() }.contains(raffleId.toInt().toString())
                    ) {
                        lotteries.add(
                            raffleId.toString()
                        )
                    }
                }
            }
        }
        // Culture joins language and country code with a hyphen, e.g. "en" and "GB" give "en-GB".
        // mapConfig runs inside map, so its database writes happen on whichever thread delivers
        // the response, and an exception from them fails the Single.
        return webService
            .getConfig(
                encryptionHelper.getKey(),
                lotteries.joinToString(","),
                AppPreferences.selectedLanguage + "-" + AppPreferences.selectedCountry.code,
                AppPreferences.selectedCountry.code,
                AppPreferences.selectedCountry.region
            )
            .map { model ->
                mapConfig(model)
            }
    }


    private fun mapConfig(model: List<ConfigResponse>): List<ConfigResponse> {
        // Entries whose id has no local lottery row are only logged, so nothing is written for
        // them.
        model.forEach { lotteryDetails ->
            val lottery = db.lotteryDao().getById(lotteryDetails.id)
            if (lottery != null) {
                Log.i(
                    "CONFIG for ${lotteryDetails.lotteryName}",
                    Gson().toJson(lotteryDetails.revisions)
                )
                // Only the name and results age are copied onto the existing row; its other
                // columns keep their stored values.
                lottery.lotteryName = lotteryDetails.lotteryName
                lottery.resultsMaxAgeDay = lotteryDetails.resultsMaxAgeDays
                db.lotteryDao().update(lottery)

                // The value returned by the revision insert becomes revisionId, and every child
                // row of this revision is tied to it, so the revision has to be inserted before
                // any of its children.
                lotteryDetails.revisions.forEach { lotteryRevision ->
                    val revisionId = db.revisionDao().insert(
                        RevisionEntity(
                            lottery.id,
                            lotteryRevision.id,
                            lotteryRevision.startDate,
                            lotteryRevision.ballsInOrder,
                            lotteryRevision.multipleDrawsPerDay
                        )
                    )
                    lotteryRevision.groups.forEach { lotteryGroup ->
                        db.groupDao().insert(
                            GroupEntity(
                                lotteryGroup.id,
                                revisionId,
                                lotteryGroup.name,
                                lotteryGroup.groupOrder
                            )
                        )
                        // Prize rows take groupId from the group id narrowed to Int; a missing
                        // currency or name becomes an empty string and a missing order becomes -1.
                        lotteryGroup.prizes.forEach { prizeType ->
                            db.prizeTypeDao().insert(
                                PrizeTypeEntity(
                                    prizeId = prizeType.id,
                                    groupId = lotteryGroup.id.toInt(),
                                    revisionId = revisionId,
                                    currency = prizeType.currency ?: "",
                                    prizeName = prizeType.prizeName ?: "",
                                    prizeOrder = prizeType.prizeOrder ?: -1
                                )
                            )
                        }
                    }
                    lotteryRevision.machines.forEach { machine ->
                        db.machineDao().insert(
                            MachineEntity(
                                machine.id,
                                revisionId,
                                machine.name
                            )
                        )
                    }
                    lotteryRevision.balls.forEach { ball ->
                        db.ballDao().insert(
                            BallEntity(
                                ball.id,
                                revisionId,
                                ball.name,
                                ball.pick,
                                ball.maxValue
                            )
                        )
                    }
                    lotteryRevision.ballSets.forEach { ballSet ->
                        db.ballSetDao().insert(
                            BallSetEntity(
                                ballSet.id,
                                revisionId,
                                ballSet.name
                            )
                        )
                    }
                    lotteryRevision.informationTypes.forEach { informationType ->
                        db.informationTypeDao().insert(
                            InformationTypeEntity(
                                informationType.id,
                                revisionId,
                                informationType.name,
                                informationType.sort,
                                informationType.numberType,
                                informationType.groupId,
                                informationType.currency
                            )
                        )
                    }
                    // Location rows are keyed by the response's country id together with
                    // revisionId.
                    lotteryRevision.locations.forEach { location ->
                        db.locationDao().insert(
                            LocationEntity(
                                location.countryId,
                                revisionId,
                                location.country
                            )
                        )
                    }
                }
            } else {
                Log.e("NO LOTTERY", "couldn't find lottery for id ${lotteryDetails.id}")
            }


        }

        // The same list it received is returned, so subscribers of getConfig still get the
        // server's response after the writes.
        return model

    }


}
