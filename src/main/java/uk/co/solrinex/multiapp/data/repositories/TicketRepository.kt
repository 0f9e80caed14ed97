/*
 * Keeps the user's lottery tickets in the app database and turns stored rows back into the ticket
 * items the screens use. Each write stores a ticket row first and then one ball row per ball under
 * the ticket id the insert returned. Reads load ticket-with-balls views, decode the draw days kept
 * as JSON, and pair each ball with the matching lottery from AppPreferences.selectedLotteries.
 * Database work runs on Dispatchers.IO, and checkTicket hands a remote check to the web service.
 */
package uk.co.solrinex.multiapp.data.repositories

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.co.solrinex.multiapp.data.local.db.AppDatabase
import uk.co.solrinex.multiapp.data.local.db.entities.LotteryEntity
import uk.co.solrinex.multiapp.data.local.db.entities.UserTicketBallEntity
import uk.co.solrinex.multiapp.data.local.db.entities.UserTicketEntity
import uk.co.solrinex.multiapp.data.local.db.views.UserTicketWithBalls
import uk.co.solrinex.multiapp.data.local.olddb.DatabaseHelper
import uk.co.solrinex.multiapp.data.local.olddb.UTicket
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.UserTicketItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.model.lottery.LotteryList
import uk.co.solrinex.multiapp.data.remote.response.DrawResponseList
import uk.co.solrinex.multiapp.data.remote.services.WebService
import uk.co.solrinex.multiapp.util.EncryptionHelper

/**
 * One shared instance means every class that injects it sees the same quickCheckTicket subject.
 */
@Singleton
class TicketRepository @Inject constructor(
    private val db: AppDatabase,
    private val webService: WebService,
    private val encryptionHelper: EncryptionHelper
) {

    /**
     * A BehaviorSubject replays its latest checker ticket to each new subscriber; nothing in this
     * class emits to it, so callers push and read it.
     */
    val quickCheckTicket: BehaviorSubject<UserTicketItem.Checker> = BehaviorSubject.create()

    //Controllers
    suspend fun addTicket(
        lotteryId: Long,
        name: String?,
        balls: List<BallItem.IBallItem>,
        generated: Boolean,
        days: List<Int>
    ): Long = withContext(Dispatchers.IO) {
        // The insert's returned id is what ties the ball rows to the ticket, so balls can only be
        // added after it; days go in as JSON, e.g. listOf(3, 6) is stored as "[3,6]", and name is
        // passed twice to the entity.
        db.userTicketDao().insert(
            UserTicketEntity(
                lotteryId, name, name, false, generated, Gson().toJson(days)
            )
        ).also { ticketId ->
            balls.forEach { addToDb(it, ticketId) }
        }
    }

    suspend fun updateTicket(ticketId: Long, name: String?, balls: List<BallItem.IBallItem>, days: List<Int>): Unit =
        withContext(Dispatchers.IO) {
            // The row keeps its id, so the ticket's existing ball rows are reused as the target
            // for replacement below.
            db.userTicketDao().update(name, ticketId, Gson().toJson(days))
            // All old balls are removed before the new ones go in; reversing these two steps would
            // delete the balls just written.
            db.userTicketBallDao().delete(ticketId)
            balls.forEach { addToDb(it, ticketId) }
        }

    suspend fun saveGeneratedTicket(ticketId: Long, name: String): Unit = withContext(Dispatchers.IO) {
        db.userTicketDao().saveGeneratedTicket(ticketId, name)
    }

    suspend fun revertSavedGeneratedTicket(ticketId: Long): Unit = withContext(Dispatchers.IO) {
        db.userTicketDao().revertSavedGeneratedTicket(ticketId)
    }

    suspend fun delete(ticketId: Long): Unit = withContext(Dispatchers.IO) {
        db.userTicketDao().deleteById(ticketId)
    }

    suspend fun deleteAll(): Unit = withContext(Dispatchers.IO) {
        db.userTicketDao().deleteAll()
    }

    /**
     * Copies the checker tickets an earlier install left in its own database into the saved
     * tickets, then deletes that database, so it runs once. A ticket of a lottery not selected now is
     * stored too (the checker shows it once its lottery is selected); tickets of unknown lotteries are left out.
     */
    suspend fun importOldTickets(context: Context): Unit = withContext(Dispatchers.IO) {
        val oldDb = DatabaseHelper(context)
        // Without the old file there is nothing to import, so a fresh install, or any run after a
        // finished import, returns here without querying the helper.
        if (!context.getDatabasePath(oldDb.databaseName).exists()) return@withContext
        oldDb.getCheckers().use { rows ->
            while (rows.moveToNext()) {
                // The column is looked up by name, and a missing column throws rather than reading
                // the wrong field.
                val lotteryId = rows.getLong(rows.getColumnIndexOrThrow("lottoid"))
                // The continue skips a row whose lottery id matches no entry in LotteryList, so
                // tickets of unknown lotteries are dropped.
                val ticket = UTicket(rows.getString(rows.getColumnIndexOrThrow("rowname")),
                    LotteryList.lotteries.singleOrNull { it.id == lotteryId } ?: continue)
                // Each ball row is read with column 1 as the value and column 0 as the ball id,
                // until the cursor runs out; use closes the cursor afterwards.
                val balls = oldDb.getCheckerBalls(rows.getInt(rows.getColumnIndexOrThrow("uniquerowid"))).use { ballRows ->
                    generateSequence { if (ballRows.moveToNext()) BallItem.Match(false, false, ballRows.getString(1), ballRows.getInt(0), ticket.lottery) else null }.toList()
                }
                // A ticket needs its lottery's row: one not chosen now gets a deselected row, as settings leaves one.
                if (db.lotteryDao().getById(lotteryId) == null) db.lotteryDao().insert(LotteryEntity(lotteryId, -1, false, 0, "", 0, true))
                // Imported tickets take all of their lottery's draw days and are marked as not
                // generated.
                addTicket(ticket.lottery.id, ticket.ticketName, balls, false, ticket.lottery.drawDays)
            }
        }
        // The helper is closed before the file is deleted, so no open connection is left on the
        // removed database.
        oldDb.close()
        context.deleteDatabase(oldDb.databaseName)
    }

    private fun addToDb(ball: BallItem.IBallItem, ticketId: Long) {
        db.userTicketBallDao().insert(
            UserTicketBallEntity(
                ticketId,
                ball.value,
                ball.ballId
            )
        )
    }

    //Getters
    suspend fun getCheckerTickets(): ArrayList<UserTicketItem.Checker> = withContext(Dispatchers.IO) {
        // Tickets of a lottery that is not selected now stay stored, and show again once it is.
        val userTickets = db.userTicketDao().getTickets()
            .filter { ticket -> AppPreferences.selectedLotteries.any { it.id == ticket.userTicket.lotteryId } }
        // The filter above also keeps mapToCheckerTicket's single lookup from throwing on a ticket
        // whose lottery is not selected.
        userTickets.mapTo(ArrayList<UserTicketItem.Checker>()) { mapToCheckerTicket(it) }
    }

    suspend fun getCheckerTicket(ticketId: Long): UserTicketItem.Checker = withContext(Dispatchers.IO) {
        // Unlike the list, this call has no filter, so the ticket's lottery must be among the
        // selected ones or the single lookup throws.
        mapToCheckerTicket(db.userTicketDao().getTicket(ticketId))
    }

    suspend fun getLast(lotteryId: Long): UserTicketItem.Generated? = withContext(Dispatchers.IO) {
        // Returns null when the lottery has no generated ticket.
        db.userTicketDao().getLastGenerated(lotteryId)?.let {
            mapToGeneratedTicket(it)
        }
    }

    suspend fun getGeneratedTickets(lotteryId: Long): List<UserTicketItem.Generated> =
        withContext(Dispatchers.IO) {
            db.userTicketDao().getGeneratedTickets(lotteryId).map { mapToGeneratedTicket(it) }
        }

    suspend fun deleteGeneratedTickets(lotteryId: Long): Unit = withContext(Dispatchers.IO) {
        db.userTicketDao().deleteGeneratedTickets(lotteryId)
    }

    //MapTo
    private fun mapToGeneratedTicket(userTicketWithBalls: UserTicketWithBalls) =
        UserTicketItem.Generated(
            userTicketWithBalls.userTicket.savedToChecker,
            userTicketWithBalls.userTicket.ogName ?: "",
            userTicketWithBalls.userTicket.id,
            userTicketWithBalls.userTicket.name ?: "",
            mapToGeneratedBalls(
                userTicketWithBalls.balls,
                AppPreferences.selectedLotteries.single { it.id == userTicketWithBalls.userTicket.lotteryId }
            )
        )

    /**
     * Builds the checker item from the stored row, parsing the JSON days string back into a
     * List<Int>, e.g. "[3,6]" becomes [3, 6].
     */
    private fun mapToCheckerTicket(userTicketWithBalls: UserTicketWithBalls): UserTicketItem.Checker {
        val days = Gson().fromJson<List<Int>>(
            userTicketWithBalls.userTicket.days,
            object : TypeToken<List<Int>>() {}.type
        )
        // The parsed days are only logged here; the item below parses the same string again for
        // its own days field.
        Log.e("LOADTICKET", days.toString())
        return UserTicketItem.Checker(
            userTicketWithBalls.userTicket.id,
            userTicketWithBalls.userTicket.name,
            mapToMatchBalls(
                userTicketWithBalls.balls,
                AppPreferences.selectedLotteries.single { it.id == userTicketWithBalls.userTicket.lotteryId }
            ),
            "",
            false,
            userTicketWithBalls.userTicket.lotteryId,
            userTicketWithBalls.userTicket.generated,
            Gson().fromJson(
                userTicketWithBalls.userTicket.days,
                object : TypeToken<List<Int>>() {}.type
            ),
            false,
            "",
            0,
            0
        )
    }

    /**
     * Checker balls start with both flags false, and each carries the ticket's lottery.
     */
    private fun mapToMatchBalls(balls: List<UserTicketBallEntity>, lottery: Lottery) =
        balls.mapTo(ArrayList()) { ball ->
            BallItem.Match(
                false,
                false,
                ball.value,
                ball.ballId,
                lottery
            )
        }

    /**
     * Generated balls start with their flag true, unlike the match balls above.
     */
    private fun mapToGeneratedBalls(balls: List<UserTicketBallEntity>, lottery: Lottery) =
        balls.mapTo(ArrayList()) { ball ->
            BallItem.Generated(
                true,
                ball.value,
                ball.ballId,
                lottery
            )
        }

    //Api
    fun checkTicket(userAgent: String, url: String): Single<DrawResponseList> {
        // The encryption key is added as the first argument, and url and userAgent are passed in
        // the opposite order to this method's parameters.
        return webService.checkTicket(encryptionHelper.getKey(), url, userAgent)
    }


}
