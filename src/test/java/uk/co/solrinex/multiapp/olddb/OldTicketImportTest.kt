/*
 * Checks that checker tickets written by an earlier install into its own SQLite database are
 * imported into the app, each exactly once. The test writes that database by hand, then starts the
 * app twice through the launcher and compares the checker screen's tickets after each start. The
 * helpers wait for the status text that marks a finished fetch, then read ticket names and ball
 * values from the view tree. A ticket shows only for a lottery the user has chosen, so the second
 * start adds one ticket by choosing another lottery.
 */
package uk.co.solrinex.multiapp.olddb

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import uk.co.solrinex.R
import uk.co.solrinex.backend.BackendServer
import uk.co.solrinex.multiapp.TestBackend
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.common.widgets.Ball
import uk.co.solrinex.multiapp.ui.launcher.LauncherActivity
import uk.co.solrinex.multiapp.ui.main.MainActivity

/** The checker tickets an earlier install left in its own database come over once, none lost. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class OldTicketImportTest {

    /**
     * Started fresh before each test and stopped after it.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestBackend.start()
        // Skips onboarding so that the launcher goes straight to the main screen.
        AppPreferences.onboardingComplete = true
    }

    @After
    fun tearDown() = server.stop()

    private fun start(): ActivityController<MainActivity> {
        // The main screen is built from the intent the launcher started, as a real launch would
        // do.
        val intent = shadowOf(Robolectric.buildActivity(LauncherActivity::class.java).setup().get()).nextStartedActivity
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { awaitFetch(it.get()) }
    }

    private fun awaitFetch(main: MainActivity) {
        val fetched = main.getString(R.string.updateRoutine_success)
        // A fetch counts as finished once the status text shows the success string.
        TestBackend.waitUntil { main.findViewById<TextView>(R.id.status).text == fetched }
    }

    /** Chooses [lottery], then the data is fetched again as Settings does. */
    private fun choose(main: MainActivity, lottery: Lottery) {
        main.addLottery(lottery)
        TestBackend.waitUntil { lottery in AppPreferences.selectedLotteries }
        // Forces a full resync with the timestamp reset, so the data for the newly chosen lottery
        // is fetched.
        main.initFetchDataFragment(forceResynchronize = true, resetTimestamp = true)
        awaitFetch(main)
    }

    /** Opens the checker and returns its tickets: name to ball values. */
    private fun checkerTickets(main: MainActivity): List<Pair<String, List<String>>> {
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_checker, 0)
        val frame = main.findViewById<View>(R.id.fragmentFrame)
        // Rows are bound only after the checker opens, so this waits for at least one ticket.
        TestBackend.waitUntil { tickets(frame).isNotEmpty() }
        // Sorted by name, so the order in which the screen lists tickets does not affect the
        // comparison.
        return tickets(frame).sortedBy { it.first }
    }

    /**
     * A ticket is a view that directly holds a ball list; views that only contain such a view
     * further down are skipped.
     */
    private fun tickets(view: View) = TestBackend.views(view).filter { it.findViewById<View>(R.id.ticketBallRecycler)?.parent == it }
        .map { it.findViewById<TextView>(R.id.ticketName).text.toString() to balls(it.findViewById(R.id.ticketBallRecycler)) }

    private fun balls(view: View) = TestBackend.views(view).filterIsInstance<Ball>().map { it.value }

    @Test
    fun oldCheckerTicketsShowOnTheCheckerOnce() {
        // The earlier install's database, written with plain SQLite.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("lottery_db").apply { parentFile!!.mkdirs() }
        // Each ball row points at its ticket through uniquerowid.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE checker_rows_table (_id INTEGER PRIMARY KEY, lottoid INTEGER, uniquerowid INTEGER, rowname TEXT)")
            db.execSQL("CREATE TABLE checker_balls_table (_id INTEGER PRIMARY KEY, uniquerowid INTEGER, ballid INTEGER, ballvalue TEXT)")
            for ((row, name) in listOf(11 to "Family", 12 to "Work", 13 to "Picks")) {
                // Row 13 is filed under HotPicks and the other two under EuroMillions.
                val lottery = if (row == 13) Lottery.EuroMillionsHotpicks else Lottery.EuroMillions
                db.execSQL("INSERT INTO checker_rows_table (lottoid, uniquerowid, rowname) VALUES (?, ?, ?)", arrayOf(lottery.id, row, name))
                val numbers = when (row) {
                    11 -> listOf(1 to "7", 1 to "19", 1 to "23", 1 to "34", 1 to "45", 2 to "3", 2 to "11")
                    12 -> listOf(1 to "1", 1 to "2", 1 to "5", 1 to "6", 1 to "8", 2 to "4", 2 to "6")
                    else -> listOf(1 to "4", 1 to "9", 1 to "17")
                }
                numbers.forEach { (ballId, value) ->
                    db.execSQL("INSERT INTO checker_balls_table (uniquerowid, ballid, ballvalue) VALUES (?, ?, ?)", arrayOf(row, ballId, value))
                }
            }
            db.version = 100
        }
        // The user plays EuroMillions in this install, not HotPicks.
        val expected = listOf(
            "Family" to listOf("7", "19", "23", "34", "45", "3", "11"),
            "Work" to listOf("1", "2", "5", "6", "8", "4", "6"))
        // The first run's activity is fully destroyed before the second start.
        start().apply {
            choose(get(), Lottery.EuroMillions)
            assertEquals(expected, checkerTickets(get()))
        }.pause().stop().destroy()
        // A second start, with HotPicks now chosen too, adds its kept ticket: nothing was imported twice or lost.
        val second = start().get().also { choose(it, Lottery.EuroMillionsHotpicks) }
        // After both starts the checker must show each old ticket exactly once.
        assertEquals((expected + ("Picks" to listOf("4", "9", "17"))).sortedBy { it.first }, checkerTickets(second))
    }
}
