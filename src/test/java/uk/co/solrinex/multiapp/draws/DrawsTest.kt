/*
 * Drives the app under Robolectric as a user would. It starts at LauncherActivity, follows its
 * intent into MainActivity, opens screens through the drawer menu and reads the rows the
 * RecyclerViews have laid out. Syncing, lists and the generator's animation all finish later, so
 * each check polls with TestBackend.waitUntil and moves the main looper on with idle. setUp builds
 * the returning user before any test calls start, and a few tests seed tickets or change the
 * server first so that the first sync already sees those changes. Other tests build adapters by
 * hand and bind them into a row container on the main screen.
 */
package uk.co.solrinex.multiapp.draws

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import java.time.Duration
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import uk.co.solrinex.R
import uk.co.solrinex.backend.BackendServer
import uk.co.solrinex.multiapp.TestBackend
import uk.co.solrinex.multiapp.data.local.db.entities.ResultBallEntity
import uk.co.solrinex.multiapp.data.local.db.entities.ResultEntity
import uk.co.solrinex.multiapp.data.local.db.entities.ResultRaffleEntity
import uk.co.solrinex.multiapp.data.local.db.views.ResultWithBalls
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.PrizeItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository
import uk.co.solrinex.multiapp.data.repositories.TicketRepository
import uk.co.solrinex.multiapp.ui.common.widgets.Ball
import uk.co.solrinex.multiapp.ui.draw.detail.ChildTicketAdapter
import uk.co.solrinex.multiapp.ui.draw.detail.DrawDetailFragment
import uk.co.solrinex.multiapp.ui.draw.detail.PrizeAdapter
import uk.co.solrinex.multiapp.ui.draw.detail.RaffleAdapter
import uk.co.solrinex.multiapp.ui.draw.history.DrawHistoryFragment
import uk.co.solrinex.multiapp.ui.launcher.LauncherActivity
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.ui.numbergenerator.NumberGeneratorFragment
import uk.co.solrinex.multiapp.ui.numbergenerator.history.NumberGeneratorHistoryFragment

/**
 * Draw history and detail and the number generator with its history, driven from the main
 * screen of a returning UK user with EuroMillions and HotPicks selected, synced against the backend stand-in. The
 * stand-in's EuroMillions draws, newest first, are 1734 to 1731; it lists two revisions of EuroMillions' rules.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class DrawsTest {
    private lateinit var server: BackendServer
    private lateinit var lotteries: LotteryRepository
    private lateinit var tickets: TicketRepository
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        server = TestBackend.start()
        // Tests seed and read tickets and draws through this user's repositories.
        val user = TestBackend.ReturningUser(server, Lottery.EuroMillions, Lottery.EuroMillionsHotpicks)
        lotteries = user.lotteries
        tickets = user.tickets
    }

    @After
    fun tearDown() = server.stop()

    /** Starts the app from its launcher and waits until the sync has stored every EuroMillions draw with its date. */
    private fun start() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // MainActivity is started with the intent the launcher fired, so it opens the way the
        // launcher routes it.
        activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // Four draws is the complete EuroMillions history this test relies on.
        TestBackend.waitUntil { runBlocking { lotteries.getFullDrawHistory(Lottery.EuroMillions.id) }.size == 4 }
    }

    private fun drawer(itemId: Int) {
        // Idling after the menu action lets the fragment transaction it posts run before the
        // caller looks at the screen.
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(itemId, 0)
        idle()
    }

    /**
     * A zero duration runs only the tasks that are due now. A larger one also moves the looper's
     * clock forward, which drives timed UI such as the generator's animation.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Returns the latest fragment in the manager's list that sits in fragmentFrame, which is the
     * screen most recently opened there.
     */
    private fun screen(): Fragment = activity.supportFragmentManager.fragments.last { it.id == R.id.fragmentFrame }

    /**
     * Only the children the RecyclerView has laid out are returned, not every adapter item. On a
     * short screen or after scrolling, this is the visible slice of the list.
     */
    private fun rows(fragment: Fragment, recyclerId: Int): List<View> =
        fragment.requireView().findViewById<RecyclerView>(recyclerId).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun balls(view: View) = TestBackend.views(view).filterIsInstance<Ball>()

    /**
     * Gathers each Ball's texts in view order. Tests join them with spaces to match a whole draw
     * such as "7 19 23 34 45 3 11".
     */
    private fun ballTexts(view: View) = balls(view).flatMap { TestBackend.texts(it) }

    /** Opens EuroMillions' history from the drawer and its newest draw's detail from there. */
    private fun openNewestDetail(): DrawDetailFragment {
        // The lottery's id doubles as its drawer menu item id.
        drawer(Lottery.EuroMillions.id.toInt())
        val history = screen()
        TestBackend.waitUntil { rows(history, R.id.drawHistoryRecycler).isNotEmpty() }
        // Row 0 is the newest draw because the history lists draws newest first.
        rows(history, R.id.drawHistoryRecycler)[0].findViewById<View>(R.id.drawDetail).performClick()
        idle()
        val detail = screen() as DrawDetailFragment
        TestBackend.waitUntil { rows(detail, R.id.recycler).isNotEmpty() }
        return detail
    }

    private fun prizeColumn(detail: Fragment) = rows(detail, R.id.recycler).map { it.findViewById<TextView>(R.id.prize).text.toString() }

    @Test
    fun historyListsTheLotterysDrawsNewestFirst() {
        start()
        drawer(Lottery.EuroMillions.id.toInt())
        val history = screen() as DrawHistoryFragment
        // The test waits for all four rows because rows only returns laid-out children.
        TestBackend.waitUntil { rows(history, R.id.drawHistoryRecycler).size == 4 }
        assertEquals(
            listOf("7 19 23 34 45 3 11", "2 11 28 40 49 5 9", "4 15 16 29 44 1 12", "9 13 21 33 38 6 7"),
            rows(history, R.id.drawHistoryRecycler).map { ballTexts(it).joinToString(" ") })
    }

    @Test
    fun detailShowsThePrizesRaffleCodesAndInformationOfTheChosenDraw() {
        start()
        val detail = openNewestDetail()
        // UK prizes: the draw's amounts at the UK group's rate (0.86), e.g. 412,345.60 for 5 + 1 is £354,617.22.
        TestBackend.waitUntil { "£354,617.22" in prizeColumn(detail) }
        // Thirteen prize rows are expected, one per row the detail list shows.
        assertEquals(13, prizeColumn(detail).size)
        TestBackend.waitUntil { "HJKM12345" in TestBackend.texts(detail.requireView().findViewById(R.id.rafflesTables)) }
        val information = TestBackend.texts(detail.requireView().findViewById(R.id.additionalInfoRecycler))
        // The whole information list is used as the failure message, so a miss shows what was
        // actually listed.
        assertTrue(information.toString(), information.containsAll(listOf("1,734", "Set 7", "Stresa", "€68,120,450.00")))
    }

    @Test
    fun drawWithNoPrizesYetShowsThePendingMarker() {
        // The prizes are withheld before start, so even the first sync finds none for that draw.
        // Every prize cell must then show "*".
        server.withholdPrizes(101734)
        start()
        val detail = openNewestDetail()
        TestBackend.waitUntil { prizeColumn(detail).size == 13 }
        assertEquals(List(13) { "*" }, prizeColumn(detail))
    }

    /** A raffle ticket of the UK Millionaire Maker with these code balls. */
    private fun ticket(vararg codes: String) = ResultWithBalls().apply {
        result = ResultEntity(Lottery.EuroMillionsMillionaireMaker.id, 1, true, null, null, null, null, null, null)
        // Each code becomes one ball, numbered from 1 in the order given. The other two fields are
        // fixed at 1 and 91.
        balls = codes.mapIndexed { i, code -> ResultBallEntity(1, 91, code, i + 1) }
    }

    /** An empty row container on the main screen, for binding detail rows into. */
    private fun rowParent() = FrameLayout(activity).also { activity.findViewById<ViewGroup>(android.R.id.content).addView(it) }

    @Test
    fun prizeAndRaffleRowsBoundAgainShowOnlyTheirNewItem() {
        start()
        // A prize row that showed a rollover drops its rollover label for a prize that did not roll over
        val parent = rowParent()
        val prizes = PrizeAdapter(arrayListOf(), Lottery.EuroMillions, TextView(activity), false)
        // The holder is made for the PRIZE view type and attached to a parent, the way the adapter
        // would show it.
        val prize = prizes.onCreateViewHolder(parent, PrizeAdapter.ViewType.PRIZE.ordinal) as PrizeAdapter.PrizeViewHolderProvider
        parent.addView(prize.itemView)
        // The first item is a rollover, signalled by its last flag. Binding a non-rollover prize
        // afterwards must clear the rollover label that the first bind left on the row.
        prize.bind(PrizeItem("5 + 2", 1, false, "£", 0.0, 0.0, 0.0, 1, true))
        prize.bind(PrizeItem("5 + 1", 2, false, "£", 3.0, 354617.22, 1063851.66, 2, false))
        assertFalse(TestBackend.texts(prize.itemView).contains(activity.getString(R.string.screens_drawDetail_rollover)))

        // Short raffle codes are paired the same way each time a raffle table is bound
        val codes = listOf("AB1", "AB2", "AB3").mapIndexed { i, code -> ResultRaffleEntity(1, i, code, 1, Lottery.EuroMillionsMillionaireMaker.id) }
        // The same codes list is passed to a new adapter twice. Both calls must give the same
        // pairing, so the first call must leave nothing behind that changes the second. Three
        // codes give one pair and a leftover.
        repeat(2) { assertEquals(listOf("AB1    AB2", "AB3"), RaffleAdapter(emptyList(), codes).pairShortCodes(codes).map { it.value }) }
    }

    @Test
    fun raffleTicketRowShowsOneCodeAsTextAndSeveralAsBallsWhateverItShowedBefore() {
        start()
        val parent = rowParent()
        val tickets = ChildTicketAdapter(listOf(ticket("12345"), ticket("23456", "34567")))
        val row = tickets.onCreateViewHolder(parent, 0)
        parent.addView(row.itemView)
        // The row is bound to the one-code ticket, then to the two-code one, which shows the ball
        // list. When it is bound to the one-code ticket again, it must show only that single code
        // as text.
        tickets.onBindViewHolder(row, 0)
        tickets.onBindViewHolder(row, 1)
        assertTrue(row.itemView.findViewById<View>(R.id.ticketBallRecycler).isShown)
        tickets.onBindViewHolder(row, 0)
        assertEquals(listOf("12345"), TestBackend.texts(row.itemView))
    }

    /** Opens the generator from the drawer, presses Generate and waits for the balls to stop spinning. */
    private fun generate(): NumberGeneratorFragment {
        // The drawer is opened only when the generator is not already on screen, so generate can
        // be called twice in a row.
        if (screen() !is NumberGeneratorFragment) drawer(R.id.nav_number_gen)
        val generator = screen() as NumberGeneratorFragment
        // The ticket count is taken before the press, so the wait below can spot the one new
        // stored ticket.
        val before = runBlocking { tickets.getGeneratedTickets(Lottery.EuroMillions.id) }.size
        // The click listener is only set once the fragment has wired up its button, so pressing
        // earlier would do nothing.
        TestBackend.waitUntil { generator.requireView().findViewById<View>(R.id.generate).hasOnClickListeners() }
        generator.requireView().findViewById<View>(R.id.generate).performClick()
        // Each poll moves the looper on one second so the spin animation can finish and the insert
        // can happen.
        TestBackend.waitUntil { idle(1); runBlocking { tickets.getGeneratedTickets(Lottery.EuroMillions.id) }.size == before + 1 }
        // The stored ticket's id reaches the screen just after the insert.
        val end = System.currentTimeMillis() + 300
        // The 300 ms are measured in wall-clock time, passed by polling until the clock moves past
        // the mark.
        TestBackend.waitUntil { System.currentTimeMillis() > end }
        return generator
    }

    @Test
    fun generatedNumbersKeepToTheLotterysCountsAndRangesAndAreStored() {
        start()
        val generator = generate()
        val shown = ballTexts(generator.requireView().findViewById(R.id.ballRecycler)).map { it.toInt() }
        // EuroMillions shows seven balls: the first five are main numbers in 1 to 50, and the last
        // two are stars in 1 to 12. Each group must have no repeats.
        val main = shown.take(5)
        val stars = shown.drop(5)
        assertEquals(2, stars.size)
        assertTrue(shown.toString(), main.distinct().size == 5 && main.all { it in 1..50 })
        assertTrue(shown.toString(), stars.distinct().size == 2 && stars.all { it in 1..12 })
        val stored = runBlocking { tickets.getGeneratedTickets(Lottery.EuroMillions.id) }.single()
        // The stored ticket must hold the shown values in the same order.
        assertEquals(shown.map { it.toString() }, stored.balls!!.map { it.value })
    }

    @Test
    @Config(qualifiers = "w320dp-h2400dp-ldpi")
    fun generatingOnANarrowScreenStoresEveryBallAndShowsThoseInView() {
        start()
        val generator = generate()
        // All seven balls are stored even when the narrow, low-density screen lays out fewer.
        // Whatever is shown must be the first part of the stored list.
        val stored = runBlocking { tickets.getGeneratedTickets(Lottery.EuroMillions.id) }.single().balls!!.map { it.value }
        assertEquals(7, stored.size)
        val shown = ballTexts(generator.requireView().findViewById(R.id.ballRecycler))
        assertEquals(stored.take(shown.size), shown)
    }

    @Test
    fun hotPicksLoadedWithFivePicksOffersNoSixth() {
        val hotpicks = Lottery.EuroMillionsHotpicks
        runBlocking {
            // HotPicks is put first in the selection, and a generated ticket with five picks is
            // stored before start so that the generator opens with it loaded.
            lotteries.setLotterySelection(listOf(hotpicks to 0, Lottery.EuroMillions to 1))
            tickets.addTicket(hotpicks.id, "Five", (1..5).map { BallItem.Generated(true, "$it", 1, hotpicks) }, true, hotpicks.drawDays)
        }
        start()
        drawer(R.id.nav_number_gen)
        val add = screen().requireView().findViewById<View>(R.id.addHotpick)
        TestBackend.waitUntil { add.isShown }
        // The add-pick button is visible but disabled once five picks are present.
        assertFalse(add.isEnabled)
    }

    @Test
    fun savingAGeneratedTicketMakesItACheckerTicket() {
        start()
        val generator = generate()
        generator.requireView().findViewById<View>(R.id.save).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The save dialog is expected to hold exactly one EditText, which gets the ticket's name.
        TestBackend.views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("Lucky dip")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestBackend.waitUntil { runBlocking { tickets.getCheckerTickets() }.any { it.name == "Lucky dip" } }
        val generated = runBlocking { tickets.getGeneratedTickets(Lottery.EuroMillions.id) }.single()
        // The new checker ticket must carry the same ball values as the generated ticket it came
        // from.
        assertEquals(generated.balls!!.map { it.value }, runBlocking { tickets.getCheckerTickets() }.single().balls.map { it.value })
    }

    @Test
    @Config(qualifiers = "w411dp-h700dp")
    fun historyRowsScrolledIntoViewOfferSaveForUnsavedTickets() {
        // Balls 1 to 5 go in group 1 and balls 6 and 7 in group 3.
        val balls = (1..7).map { BallItem.Generated(true, "$it", if (it > 5) 3 else 1, Lottery.EuroMillions) }
        runBlocking {
            // The 5 ms sleeps keep consecutive tickets from being added in the same millisecond.
            repeat(10) { tickets.addTicket(Lottery.EuroMillions.id, "Unsaved", balls, true, Lottery.EuroMillions.drawDays); Thread.sleep(5) }
            // Ten saved tickets are added after the unsaved ones. On the shorter screen, the list
            // has to scroll to reach them all.
            repeat(10) { tickets.saveGeneratedTicket(tickets.addTicket(Lottery.EuroMillions.id, "Saved", balls, true, Lottery.EuroMillions.drawDays), "Saved"); Thread.sleep(5) }
        }
        start()
        drawer(R.id.nav_number_gen)
        val generator = screen()
        TestBackend.waitUntil { generator.requireView().findViewById<View>(R.id.generate).hasOnClickListeners() }
        generator.requireView().findViewById<View>(R.id.viewHistory).performClick()
        idle()
        val history = screen() as NumberGeneratorHistoryFragment
        TestBackend.waitUntil { rows(history, R.id.generatedTicketsRecycler).isNotEmpty() }
        // Scrolling far past the end makes the list recycle rows. Every row that now shows an
        // unsaved ticket must have Save enabled, whatever the recycled row showed before.
        history.requireView().findViewById<RecyclerView>(R.id.generatedTicketsRecycler).scrollBy(0, 100000)
        idle()
        val shown = rows(history, R.id.generatedTicketsRecycler).filter { it.findViewById<TextView>(R.id.generatedName).text.toString() == "Unsaved" }
        assertTrue(shown.isNotEmpty())
        assertTrue(shown.all { it.findViewById<View>(R.id.save).isEnabled })
    }

    @Test
    fun generatorHistoryListsAndClears() {
        start()
        generate()
        // Two generations give two history rows.
        val generator = generate()
        generator.requireView().findViewById<View>(R.id.viewHistory).performClick()
        idle()
        val history = screen() as NumberGeneratorHistoryFragment
        TestBackend.waitUntil { rows(history, R.id.generatedTicketsRecycler).size == 2 }
        history.requireView().findViewById<View>(R.id.clearAll).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // After the clear is confirmed, the empty state shows and the stored generated tickets
        // drop to none.
        assertTrue(history.requireView().findViewById<View>(R.id.emptyTitle).isShown)
        TestBackend.waitUntil { runBlocking { tickets.getGeneratedTickets(Lottery.EuroMillions.id) }.isEmpty() }
        idle(1)
        assertTrue(screen() is NumberGeneratorFragment)
        // One more second of looper time must take the user back to the generator and remove the
        // history fragment.
        assertFalse(history.isAdded)
    }
}
