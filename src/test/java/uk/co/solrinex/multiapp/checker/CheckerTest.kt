package uk.co.solrinex.multiapp.checker

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.util.Calendar
import uk.co.solrinex.R
import uk.co.solrinex.backend.BackendServer
import uk.co.solrinex.multiapp.TestBackend
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository
import uk.co.solrinex.multiapp.data.repositories.TicketRepository
import uk.co.solrinex.multiapp.ui.checker.ballselection.BallSelectionFragment
import uk.co.solrinex.multiapp.ui.checker.ballselection.DayFilterAdapter
import uk.co.solrinex.multiapp.ui.checker.main.CheckerFragment
import uk.co.solrinex.multiapp.ui.common.widgets.Ball
import uk.co.solrinex.multiapp.ui.main.MainActivity

/**
 * The checker, driven from the main screen of a returning user synced against the backend stand-in, whose
 * latest EuroMillions draw is 7 19 23 34 45 + 3 11.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class CheckerTest {
    private lateinit var server: BackendServer
    private lateinit var lotteries: LotteryRepository
    private lateinit var tickets: TicketRepository
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        server = TestBackend.start()
        val user = TestBackend.ReturningUser(server, Lottery.EuroMillions)
        lotteries = user.lotteries
        tickets = user.tickets
    }

    @After
    fun tearDown() = server.stop()

    private fun euroMillions(main: List<Int>, special: List<Int>) =
        main.map { BallItem.Match(false, false, "$it", 1, Lottery.EuroMillions) } +
            special.map { BallItem.Match(false, false, "$it", 3, Lottery.EuroMillions) }

    /** Opens the main screen, waits for the sync to store the draws, then opens the checker from the drawer. */
    private fun openChecker(lottery: Lottery = Lottery.EuroMillions): CheckerFragment {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        TestBackend.waitUntil { runBlocking { lotteries.getPartialDrawHistory(listOf(lottery.id)) }.size >= 2 }
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_checker, 0)
        TestBackend.waitUntil { screen() is CheckerFragment }
        return screen() as CheckerFragment
    }

    private fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragmentFrame)

    private fun balls(root: View) = TestBackend.views(root).filterIsInstance<Ball>()

    /** The ball selection screen once its lotteries and balls have arrived. */
    private fun selection(): Fragment {
        lateinit var f: Fragment
        TestBackend.waitUntil {
            f = activity.supportFragmentManager.fragments.lastOrNull { it is BallSelectionFragment } ?: return@waitUntil false
            f.view?.findViewById<RecyclerView>(R.id.mainBallRecycler)?.findViewHolderForAdapterPosition(0) != null
        }
        return f
    }

    /** Taps balls by value (the grids hold 1..max). */
    private fun Fragment.tap(recyclerId: Int, vararg values: Int) = values.forEach {
        requireView().findViewById<RecyclerView>(recyclerId).findViewHolderForAdapterPosition(it - 1)!!.itemView.performClick()
        TestBackend.waitUntil { true }
    }

    /** Toggles the draw-day switch of a Calendar day. */
    private fun Fragment.tapDay(day: Int) {
        val days = requireView().findViewById<RecyclerView>(R.id.dayFiltersRecyclerView)
        val position = (days.adapter as DayFilterAdapter).items.indexOf(day)
        shadowOf(days.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<Switch>(R.id.drawDaySwitch)).checkedPerformClick()
    }

    /** Taps a view as a user can: only when it is shown and enabled. */
    private fun click(view: View) = shadowOf(view).checkedPerformClick()

    private fun Fragment.save() = click(requireView().findViewById(R.id.saveTicket))

    private fun stored() = runBlocking { tickets.getCheckerTickets() }

    /** The first ticket row on the checker once it shows [matched] checked balls. */
    private fun ticketRow(checker: Fragment, matched: Int): View {
        lateinit var row: View
        TestBackend.waitUntil {
            val lottery = checker.requireView().findViewById<RecyclerView>(R.id.lotteryCheckerRecycler).getChildAt(0)
            row = lottery?.findViewById<RecyclerView>(R.id.userTicketRecycler)?.getChildAt(0) ?: return@waitUntil false
            balls(row).count { it.isChecked } == matched
        }
        return row
    }

    /** The full check's draw rows, once they are there. */
    private fun drawRows(): List<View> {
        lateinit var list: RecyclerView
        TestBackend.waitUntil {
            list = screen()?.view?.findViewById(R.id.drawRecycler) ?: return@waitUntil false
            list.childCount > 0
        }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun savedTicketShowsItsMatchesAgainstTheLatestDraw() {
        // Saved before the main screen's sync, so it is shown only if it survived that sync.
        runBlocking { tickets.addTicket(Lottery.EuroMillions.id, "Mine", euroMillions(listOf(7, 19, 23, 1, 2), listOf(3, 5)), false, listOf(Calendar.TUESDAY, Calendar.FRIDAY)) }
        // A ticket of a lottery that is not selected now stays stored and doesn't stop the checker.
        val hotpicks = Lottery.EuroMillionsHotpicks
        runBlocking {
            lotteries.setLotterySelection(listOf(Lottery.EuroMillions to 0, hotpicks to 1))
            tickets.addTicket(hotpicks.id, "Other", listOf(BallItem.Match(false, false, "1", 1, hotpicks)), false, listOf(Calendar.TUESDAY))
            lotteries.setLotterySelection(listOf(Lottery.EuroMillions to 0))
        }
        val checker = openChecker()
        val row = ticketRow(checker, 4)
        assertEquals("Mine", row.findViewById<TextView>(R.id.ticketName).text.toString())
        assertEquals(setOf("7", "19", "23", "3"), balls(row).filter { it.isChecked }.map { it.value }.toSet())
        // 3 + 1 in the UK: 10.50 x 0.86.
        assertEquals("£9.03*", row.findViewById<TextView>(R.id.prize).text.toString())

        // The draw before (2 11 28 40 49 + 5 9): only 2 and 5 match, a 1 + 1 that wins nothing.
        click(checker.requireView().findViewById<View>(R.id.previousResult))
        val previous = ticketRow(checker, 2)
        assertEquals(setOf("2", "5"), balls(previous).filter { it.isChecked }.map { it.value }.toSet())
        assertEquals("", previous.findViewById<TextView>(R.id.prize).text.toString())
    }

    @Test
    fun addingThenEditingATicketStoresTheChosenBallsAndDays() {
        val checker = openChecker()
        click(checker.requireView().findViewById<View>(R.id.addTicket))
        with(selection()) {
            tap(R.id.mainBallRecycler, 1, 2, 3, 4, 5)
            tap(R.id.specialBallRecycler, 6, 7)
            tapDay(Calendar.FRIDAY)
            requireView().findViewById<EditText>(R.id.ticketName).setText("Mine")
            save()
        }
        TestBackend.waitUntil { stored().isNotEmpty() }
        with(stored().single()) {
            assertEquals("Mine", name)
            assertEquals(setOf(1 to "1", 1 to "2", 1 to "3", 1 to "4", 1 to "5", 3 to "6", 3 to "7"), balls.map { it.ballId to it.value }.toSet())
            assertEquals(listOf(Calendar.TUESDAY), days)
        }

        TestBackend.waitUntil { screen() is CheckerFragment }
        val back = screen()!!
        TestBackend.waitUntil { back.requireView().findViewById<View>(R.id.editTicket).isEnabled }
        click(back.requireView().findViewById<View>(R.id.editTicket))
        lateinit var edit: View
        TestBackend.waitUntil { edit = ticketRow(back, 0).findViewById(R.id.editTicket); edit.isShown }
        click(edit)
        with(selection()) {
            TestBackend.waitUntil { requireView().findViewById<EditText>(R.id.ticketName).text.toString() == "Mine" }
            tap(R.id.mainBallRecycler, 5, 9)
            tapDay(Calendar.FRIDAY)
            save()
        }
        TestBackend.waitUntil { stored().single().balls.any { it.value == "9" } }
        with(stored().single()) {
            assertEquals(setOf("1", "2", "3", "4", "9"), balls.filter { it.ballId == 1 }.map { it.value }.toSet())
            assertEquals(listOf(Calendar.TUESDAY, Calendar.FRIDAY), days)
        }
    }

    @Test
    fun quickCheckOfATierShowsThatTiersPrize() {
        click(openChecker().requireView().findViewById<View>(R.id.quickCheck))
        with(selection()) {
            tap(R.id.mainBallRecycler, 7, 19, 23, 34, 1)
            tap(R.id.specialBallRecycler, 3, 5)
            save()
        }
        // The newest draw comes first; 4 + 1 there is the UK tier worth 150.20 x 0.86.
        assertEquals("£129.17*", drawRows()[0].findViewById<TextView>(R.id.prize).text.toString())
        assertEquals(emptyList<Any>(), stored())
    }

    @Test
    fun fullCheckOfALosingTicketShowsNoWin() {
        runBlocking { tickets.addTicket(Lottery.EuroMillions.id, null, euroMillions(listOf(7, 6, 8, 10, 14), listOf(2, 4)), false, listOf(Calendar.TUESDAY, Calendar.FRIDAY)) }
        click(ticketRow(openChecker(), 1).findViewById<View>(R.id.fullCheck))
        val rows = drawRows()
        assertEquals(4, rows.size)
        assertEquals(listOf("", "", "", ""), rows.map { it.findViewById<TextView>(R.id.prize).text.toString() })
        screen()!!.requireView().findViewById<CompoundButton>(R.id.toggleWinningResults).isChecked = true
        assertEquals(0, screen()!!.requireView().findViewById<RecyclerView>(R.id.drawRecycler).adapter!!.itemCount)
        // Turning the device keeps the winning-only list, restored before the check is loaded again.
        activity = controller.recreate().get()
        TestBackend.waitUntil { screen()?.view?.findViewById<RecyclerView>(R.id.drawRecycler)?.adapter != null }
        assertTrue(screen()!!.requireView().findViewById<CompoundButton>(R.id.toggleWinningResults).isChecked)
        assertEquals(0, screen()!!.requireView().findViewById<RecyclerView>(R.id.drawRecycler).adapter!!.itemCount)
    }

    @Test
    fun deletingTheLastTicketShowsTheNoTicketsMessage() {
        runBlocking { tickets.addTicket(Lottery.EuroMillions.id, "Mine", euroMillions(listOf(1, 2, 4, 5, 6), listOf(1, 2)), false, listOf(Calendar.TUESDAY, Calendar.FRIDAY)) }
        val checker = openChecker()
        ticketRow(checker, 0)
        click(checker.requireView().findViewById<View>(R.id.editTicket))
        lateinit var delete: View
        TestBackend.waitUntil { delete = ticketRow(checker, 0).findViewById(R.id.deleteTicket); delete.isShown }
        click(delete)
        assertTrue(checker.requireView().findViewById<View>(R.id.noTicketsTitle).isShown)
        assertFalse(checker.requireView().findViewById<View>(R.id.lotteryCheckerRecycler).isShown)
    }

    @Test
    fun selectionShortOfBallsIsRefused() {
        click(openChecker().requireView().findViewById<View>(R.id.addTicket))
        with(selection()) {
            tap(R.id.mainBallRecycler, 1, 2, 3, 4)
            tap(R.id.specialBallRecycler, 6, 7)
            assertFalse(requireView().findViewById<View>(R.id.saveTicket).isEnabled)
            tap(R.id.mainBallRecycler, 5)
            assertTrue(requireView().findViewById<View>(R.id.saveTicket).isEnabled)
        }
    }

    @Test
    fun hotPicksTicketOfThreePicksSaves() {
        runBlocking { lotteries.setLotterySelection(listOf(Lottery.EuroMillionsHotpicks to 0)) }
        click(openChecker(Lottery.EuroMillionsHotpicks).requireView().findViewById<View>(R.id.addTicket))
        with(selection()) {
            tap(R.id.mainBallRecycler, 4, 9, 17)
            save()
        }
        TestBackend.waitUntil { stored().isNotEmpty() }
        assertEquals(setOf("4", "9", "17"), stored().single().balls.map { it.value }.toSet())
    }
}
