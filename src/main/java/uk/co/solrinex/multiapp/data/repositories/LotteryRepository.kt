/*
 * Keeps the local database and AppPreferences in step with the user's lottery selection and with
 * lottery and result data fetched through WebService. Selection methods insert or reorder lottery
 * rows and then rewrite the selected list in preferences. Most read methods wrap one DAO query in
 * withContext(Dispatchers.IO). Remote data enters through mapLotteries and getResults, which write
 * a parent row and then its balls, prizes, information and jackpots through mapResultChildren.
 * Those mapping methods, and a few readers, are not suspend functions and run on whatever thread
 * calls them.
 */
package uk.co.solrinex.multiapp.data.repositories

import android.util.Log
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import uk.co.solrinex.multiapp.data.local.db.AppDatabase
import uk.co.solrinex.multiapp.data.local.db.entities.BallSetEntity
import uk.co.solrinex.multiapp.data.local.db.entities.LotteryEntity
import uk.co.solrinex.multiapp.data.local.db.entities.MachineEntity
import uk.co.solrinex.multiapp.data.local.db.entities.NextJackpotEntity
import uk.co.solrinex.multiapp.data.local.db.entities.PrizeEntity
import uk.co.solrinex.multiapp.data.local.db.entities.ResultBallEntity
import uk.co.solrinex.multiapp.data.local.db.entities.ResultEntity
import uk.co.solrinex.multiapp.data.local.db.entities.ResultInformationEntity
import uk.co.solrinex.multiapp.data.local.db.entities.ResultJackpotEntity
import uk.co.solrinex.multiapp.data.local.db.entities.ResultRaffleEntity
import uk.co.solrinex.multiapp.data.local.db.entities.RevisionEntity
import uk.co.solrinex.multiapp.data.local.db.entities.TicketEntity
import uk.co.solrinex.multiapp.data.local.db.views.BallWithLottery
import uk.co.solrinex.multiapp.data.local.db.views.JackpotWithCurrency
import uk.co.solrinex.multiapp.data.local.db.views.PrizeWithType
import uk.co.solrinex.multiapp.data.local.db.views.ResultInformationWithType
import uk.co.solrinex.multiapp.data.local.db.views.ResultWithBalls
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.model.lottery.LotteryList
import uk.co.solrinex.multiapp.data.remote.response.LotteryResponse
import uk.co.solrinex.multiapp.data.remote.response.ResultResponse
import uk.co.solrinex.multiapp.data.remote.services.WebService
import uk.co.solrinex.multiapp.util.EncryptionHelper

@Singleton
class LotteryRepository
@Inject constructor(private val db: AppDatabase, private val webService: WebService, private val encryptionHelper: EncryptionHelper) {

    // Replays its latest value to each new subscriber, so an observer that subscribes late still
    // learns the current processing state.
    val processingResults = BehaviorSubject.create<Boolean>()
    // Unlike processingResults it keeps no value, so only subscribers present at emission time
    // receive an update.
    val resultUpdates = PublishSubject.create<Boolean>()

    // Runs entirely on Dispatchers.IO. Each Pair holds a lottery and its display order, which
    // becomes the stored order both for a new row and, through updateOrder, for an existing one.
    suspend fun setLotterySelection(selection: List<Pair<Lottery, Int>>) {
        withContext(Dispatchers.IO) {
            val selectedIds = selection.map { e -> e.first.id }
            // Deselection runs before the loop, so lotteries missing from the new selection are
            // cleared while the listed ones are then inserted or reordered.
            deselectOtherLotteries(selectedIds)
            for (new in selection) {
                val existing = db.lotteryDao().getById(new.first.id)
                if (existing == null) {
                    // A new row takes the pair's order and true in the third position.
                    db.lotteryDao().insert(
                        LotteryEntity(
                            new.first.id,
                            new.second,
                            true,
                            0,
                            "",
                            0,
                            true
                        )
                    )
                } else {
                    db.lotteryDao().updateOrder(new.first.id, new.second)
                }

                // Runs on every pass of the loop, but each raffle row is inserted only when
                // missing, so passes after the first leave the table unchanged.
                addRaffles()
            }

            // Preferences are overwritten after the database writes and keep the order of the
            // input list.
            AppPreferences.selectedLotteries = selection.map { e ->
                e.first
            }
        }
    }

    // Not a suspend function and switches no dispatcher, so it does database work on the caller's
    // thread; setLotterySelection calls it from inside its IO block. Raffles get order -1 and
    // false flags, and existing raffle rows are left untouched.
    fun addRaffles() {
        val raffles = LotteryList.raffles
        for (raffleId in raffles.map { e -> e.id }) {
            if (db.lotteryDao().getById(raffleId) == null) {
                db.lotteryDao().insert(LotteryEntity(raffleId, -1, false, 0, "", 0, false))
            }
        }
    }

    // Adds the first lottery introduced since the last update and returns its name
    suspend fun addNewLotteries(): String {
        // A string that does not match this pattern makes parse throw ParseException.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK)
        // With no stored update time, a fixed default timestamp is used, so every lottery added
        // after it counts as new.
        val lastUpdated = AppPreferences.lastUpdated ?: "2020-01-01T12:00:00"
        val lastUpdatedDate = dateFormat.parse(lastUpdated)
        var newItems = listOf<Lottery>()
        // Iterates in LotteryList order and stops at the first newer lottery, so the one returned
        // is first in list order rather than the earliest dated.
        for (lottery in LotteryList.lotteries) {
            val dateAdded = dateFormat.parse(lottery.dateAdded)
            // The comparison is strict: a lottery whose dateAdded equals lastUpdated is not
            // treated as new.
            if (lastUpdatedDate < dateAdded) {
                newItems += lottery
                withContext(Dispatchers.IO) {
                    // The stored order is one less than Lottery.order, so order 3 is saved as 2.
                    // An existing row only has its order changed.
                    if (db.lotteryDao().getById(lottery.id) == null) db.lotteryDao()
                        .insert(
                            LotteryEntity(
                                lottery.id, (lottery.order - 1).toInt(),
                                lottery.initiallySelected, 0, "", 0, true
                            )
                        ) else db.lotteryDao().updateOrder(lottery.id, (lottery.order - 1).toInt())
                }
                // Moving lastUpdated to this lottery's date makes the next call look only past it,
                // so repeated calls pick up later lotteries one at a time.
                AppPreferences.lastUpdated = lottery.dateAdded
                AppPreferences.selectedLotteries = AppPreferences.selectedLotteries + lottery
                return lottery.localisedName()
            }
        }

        // Reached only when no lottery is newer than lastUpdated, which gives an empty name.
        return if (newItems.isEmpty()) "" else newItems.firstOrNull()?.localisedName() ?: ""
    }

    // Uses the same insert-or-reorder as addNewLotteries, but always inserts the row as selected
    // instead of using initiallySelected; order 5 is stored as 4. Preferences are updated after
    // the IO block finishes.
    suspend fun addLottery(lottery: Lottery) {
        withContext(Dispatchers.IO) {
            if (db.lotteryDao().getById(lottery.id) == null) db.lotteryDao().insert(LotteryEntity(lottery.id, (lottery.order - 1).toInt(), true, 0, "", 0, true))
            else db.lotteryDao().updateOrder(lottery.id, (lottery.order - 1).toInt())
        }
        AppPreferences.selectedLotteries = AppPreferences.selectedLotteries + lottery
    }

    suspend fun getRafflesFromResult(id: Long, revision: Long): List<ResultRaffleEntity> {
        return withContext(Dispatchers.IO) {
            db.lotteryDao().getRafflesFromResult(id, revision)
        }
    }

    suspend fun getChildrenFromResult(id: Long, revision: Long, childIds: List<Long>): List<ResultWithBalls> {
        return withContext(Dispatchers.IO) {
            db.lotteryDao().getChildrenFromResult(id, revision, childIds)
        }
    }

    suspend fun getAll(): List<LotteryEntity> {
        return withContext(Dispatchers.IO) {
            db.lotteryDao().getAll()
        }
    }

    suspend fun getLatestResults(lotteryId: Long): ResultWithBalls? {
        return withContext(Dispatchers.IO) {
            db.resultDao().getLatestResult(lotteryId)
        }
    }

    suspend fun getNextJackpots(lotteryId: Long, groupId: Int): NextJackpotEntity? {
        return withContext(Dispatchers.IO) {
            db.nextJackpotDao().getNextJackpots(lotteryId, groupId)
        }
    }

    suspend fun getTickets(lotteryId: Long): TicketEntity? {
        return withContext(Dispatchers.IO) {
            db.ticketDao().getTickets(lotteryId)
        }
    }

    // groupId defaults to the currently selected country's id, read when the call is made.
    suspend fun getResultJackpot(resultId: Long, revisionId: Long, groupId: Int = AppPreferences.selectedCountry.id): JackpotWithCurrency? {
        return withContext(Dispatchers.IO) {
            db.resultJackpotDao().get(resultId, revisionId, groupId)
        }
    }

    suspend fun getPrizes(resultId: Long, groupId: Int, revisionId: Long): List<PrizeWithType> {
        return withContext(Dispatchers.IO) {
            db.prizeDao().get(resultId, groupId, revisionId)
        }
    }

    suspend fun getMachine(machineId: Int): MachineEntity? {
        return withContext(Dispatchers.IO) {
            db.machineDao().get(machineId)
        }
    }

    suspend fun getBallset(ballsetId: Int): BallSetEntity? {
        return withContext(Dispatchers.IO) {
            db.ballSetDao().get(ballsetId)
        }
    }

    // The country id is read from AppPreferences when the call is made.
    suspend fun getResultInformation(resultId: Long, revisionId: Long): List<ResultInformationWithType> {
        return withContext(Dispatchers.IO) {
            db.resultInformationDao().getResultInformation(resultId, AppPreferences.selectedCountry.id)
        }
    }

    suspend fun getResult(resultId: Long): ResultWithBalls {
        return withContext(Dispatchers.IO) {
            db.resultDao().getResult(resultId)
        }
    }

    suspend fun getBalls(lotteryIds: List<Long>): List<BallWithLottery> {
        return withContext(Dispatchers.IO) {
            db.ballDao().get(lotteryIds)
        }
    }

    suspend fun deleteResults() {
        withContext(Dispatchers.IO) {
            db.resultDao().deleteAll()
        }
    }

    suspend fun deleteRevisions() {
        withContext(Dispatchers.IO) {
            db.revisionDao().deleteAll()
        }
    }

    suspend fun getFullDrawHistory(lotteryId: Long): List<ResultWithBalls> {
        return withContext(Dispatchers.IO) {
            db.resultDao().getDrawHistory(lotteryId)
        }
    }

    // The cutoff is now minus 180 × 86,400,000 = 15,552,000,000 ms. A result with a null
    // resultDate counts as time 0 and is always dropped.
    suspend fun getPartialDrawHistory(lotteryIds: List<Long>): List<ResultWithBalls> {
        return withContext(Dispatchers.IO) {
            // The query's JULIANDAY window never filters millisecond dates, so the 180 days are kept here.
            db.resultDao().getDrawHistory(lotteryIds).filter { (it.result.resultDate?.time ?: 0) > System.currentTimeMillis() - 180 * 86400000L }
        }
    }

    // Returns the DAO's Single directly, so the query runs when and on whichever scheduler the
    // subscriber chooses.
    fun getIncompleteResults(): Single<List<Long>> {
        return db.resultDao().getIncompleteResults()
    }

    // Synchronous and runs on the caller's thread, unlike the suspend readers above.
    fun getRevisions(ids: List<Long>): List<RevisionEntity> {
        return db.revisionDao().get(ids)
    }

    // Makes a blocking network call with execute(), so it has to run off the main thread. Ids are
    // sent comma-joined, so [4, 9] becomes "4,9", along with the selected country's code and
    // region. A null body becomes an empty list, so nothing is mapped and an empty list is
    // returned.
    fun getResults(ids: List<Long>): List<ResultResponse> {
        val results = webService.getResults(
            encryptionHelper.getKey(), ids.joinToString(","),
            AppPreferences.selectedCountry.code, AppPreferences.selectedCountry.region
        )
            .execute().body() ?: arrayListOf()

        mapResults(results)

        return results
    }

    // An empty list returns at once, and lotteries that are not already in the database are
    // skipped. For each known lottery the countdown is saved first, then every result with its
    // children, then next jackpots and finally one ticket row.
    fun mapLotteries(lotteries: List<LotteryResponse>, disable: Boolean) {
        if (lotteries.isEmpty())
            return
        for (lotteryResponse in lotteries) {
            val lottery = db.lotteryDao().getById(lotteryResponse.id)
            if (lottery != null) {
                lottery.drawCountdown = lotteryResponse.drawCountdown
                Log.i("ADDIN", "Updating for lottery ${lotteryResponse.id}")
                db.lotteryDao().update(lottery)
                lotteryResponse.results?.forEach { r ->
                    db.resultDao().insert(
                        ResultEntity(
                            lottery.id, r.id, r.active, r.resultDate, r.revisionId,
                            r.drawNumber, r.ballSetId, r.machineId, r.lastUpdated
                        )
                    )
                    // For each result, its children are written after the parent result row.
                    mapResultChildren(r)
                }
                lotteryResponse.nextJackpots?.forEach { j ->
                    db.nextJackpotDao()
                        .insert(NextJackpotEntity(lottery.id, j.groupId, j.value, j.currency))
                }
                // With a ticket, the disable argument is stored with it. Without one, a
                // placeholder row with an empty label and url and both flags false is inserted.
                if (lotteryResponse.ticket != null)
                    db.ticketDao()
                        .insert(TicketEntity(lottery.id, lotteryResponse.ticket.label, lotteryResponse.ticket.url, true, disable))
                else
                    db.ticketDao().insert(TicketEntity(lottery.id, "", "", false, false))
            }
        }
    }

    // Null entries in the response are skipped.
    private fun mapResults(results: List<ResultResponse?>) {
        for (r in results) {
            if (r == null) continue

            // updateResult returns once the parent row is updated, so it is written before its
            // children and before getResults returns.
            updateResult(r)
            mapResultChildren(r)
        }
    }

    private fun updateResult(model: ResultResponse) {
        // Blocks the calling thread (getResults already runs off the main thread) until the row is
        // updated, and its failures reach the caller.
        runBlocking {
            // getById's result is used with no null check, so the result row must already be
            // stored locally.
            val result = db.resultDao().getById(model.id)
            result.active = model.active
            result.resultDate = model.resultDate
            result.revisionId = model.revisionId
            result.drawNumber = model.drawNumber
            result.ballSetId = model.ballSetId
            result.machineId = model.machineId
            result.lastUpdated = model.lastUpdated

            db.resultDao().update(result)
        }
    }

    // Integer ball values are stored as strings, so int and non-int balls share one
    // ResultBallEntity shape. A child list that is null is skipped.
    private fun mapResultChildren(result: ResultResponse) {
        result.ballsInt?.forEach { b ->
            db.resultBallDao()
                .insert(ResultBallEntity(result.id, b.id, b.value.toString(), b.drawn))
        }

        result.ballsNonInt?.forEach { b ->
            db.resultBallDao().insert(ResultBallEntity(result.id, b.id, b.value, b.drawn))
        }

        // Null prize fields get fixed values: winners -1, amount and totalAmount -1.0, rollover 0.
        // A prize with no winners count is therefore stored with -1.
        result.prizes?.forEach { p ->
            db.prizeDao().insert(
                PrizeEntity(
                    p.id, result.id, p.groupId, p.winners ?: -1, p.amount
                        ?: -1.0, p.totalAmount ?: -1.0, p.rollover ?: 0
                )
            )
        }

        result.information?.forEach { i ->
            db.resultInformationDao().insert(ResultInformationEntity(result.id, i.id, i.value))
        }

        result.jackpots?.forEach { j ->
            db.resultJackpotDao().insert(ResultJackpotEntity(result.id, j.groupId, j.prizeId, j.jackpot))
        }
    }

    // Passes the ids that stay selected to the DAO, on Dispatchers.IO.
    private suspend fun deselectOtherLotteries(lotteryIds: List<Long>) {
        withContext(Dispatchers.IO) {
            db.lotteryDao().deselectOtherLotteries(lotteryIds)
        }
    }
}
