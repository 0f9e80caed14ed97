/*
 * Checks the data layer without any screens, under Robolectric. Each test gets a new in-memory
 * Room database, and the lottery and ticket repositories share it with a Retrofit WebService aimed
 * at a BackendServer that the test instance starts. The first test saves a ticket, turns the
 * lottery selection off and on again, and reads the ticket back. The ad tests build AdRepository
 * wrappers around a hand-made AdEntity and check only what shouldShow returns and what it changes
 * on the entity.
 */
package uk.co.solrinex.multiapp.data

import android.app.Application
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import uk.co.solrinex.backend.BackendServer
import uk.co.solrinex.multiapp.data.local.db.AppDatabase
import uk.co.solrinex.multiapp.data.local.db.entities.AdEntity
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.remote.services.WebService
import uk.co.solrinex.multiapp.data.repositories.AdRepository
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository
import uk.co.solrinex.multiapp.data.repositories.TicketRepository
import uk.co.solrinex.multiapp.util.EncryptionHelper
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    private lateinit var db: AppDatabase
    private lateinit var lotteries: LotteryRepository
    private lateinit var tickets: TicketRepository
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server. The
     * field initialiser runs before setUp reads baseUrl, and tearDown stops the server.
     */
    private val server = BackendServer.start(0)

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.init(app)
        // The database lives in memory, so every test starts with no rows. Main-thread queries are
        // allowed because the tests call the database from the test thread.
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val web = Retrofit.Builder().baseUrl(server.baseUrl()).build().create(WebService::class.java)
        lotteries = LotteryRepository(db, web, EncryptionHelper())
        tickets = TicketRepository(db, web, EncryptionHelper())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun savedTicketWithItsBallsSurvivesReselection() = runBlocking {
        lotteries.setLotterySelection(listOf(Lottery.EuroMillions to 0, Lottery.EuroMillionsHotpicks to 1))
        val balls = listOf("7", "19", "23", "34", "45").map { BallItem.Match(false, false, it, 1, Lottery.EuroMillions) } +
                listOf("3", "11").map { BallItem.Match(false, false, it, 2, Lottery.EuroMillions) }
        // The ticket has five balls in group 1 and two in group 2, plus the draw days Tuesday and
        // Friday.
        val id = tickets.addTicket(Lottery.EuroMillions.id, "Mine", balls, false, listOf(Calendar.TUESDAY, Calendar.FRIDAY))

        // EuroMillions is dropped from the selection, then chosen again and added again. After
        // that, its saved ticket must still read back unchanged.
        lotteries.setLotterySelection(listOf(Lottery.EuroMillionsHotpicks to 0))
        lotteries.setLotterySelection(listOf(Lottery.EuroMillions to 0, Lottery.EuroMillionsHotpicks to 1))
        lotteries.addLottery(Lottery.EuroMillions)

        val ticket = tickets.getCheckerTicket(id)
        assertEquals("Mine", ticket.name)
        // Balls are compared as sets of ballId and value pairs, so their stored order does not
        // matter. Days are compared as a list, so their order does matter.
        assertEquals(balls.map { it.ballId to it.value }.toSet(), ticket.balls.map { it.ballId to it.value }.toSet())
        assertEquals(listOf(Calendar.TUESDAY, Calendar.FRIDAY), ticket.days)
    }

    @Test
    fun timeBasedAdShowsAgainOnlyOnceItsTimeHasPassed() {
        // The entity's 60 sits between the two ages the test uses. At 30 seconds after it was
        // shown the ad must stay hidden, and at 90 seconds it must show.
        fun shownSecondsAgo(seconds: Long) = AdRepository.TimeBasedAd(AdRepository(db),
            AdEntity("full", "", "", 1, 60, null, null, null, null, null), Date(System.currentTimeMillis() - seconds * 1000)).shouldShow()
        assertFalse(shownSecondsAgo(30))
        assertTrue(shownSecondsAgo(90))
    }

    @Test
    fun timeAndVisitBasedAdUsesOneVisitPerView() {
        val entity = AdEntity("full", "", "", 3, 60, 5, null, null, Date(), 3)
        // The entity was just shown, so the ad stays hidden. The single shouldShow call still
        // takes one visit off the entity's own field, which drops from 3 to 2.
        assertFalse(AdRepository.TimeAndVisitBasedAd(AdRepository(db), entity, entity.lastShown, 3).shouldShow())
        assertEquals(2, entity.visitsRemaining)
    }
}
