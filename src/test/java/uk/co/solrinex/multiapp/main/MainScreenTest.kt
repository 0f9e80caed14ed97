package uk.co.solrinex.multiapp.main

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonParser
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import uk.co.solrinex.R
import uk.co.solrinex.backend.BackendServer
import uk.co.solrinex.multiapp.TestBackend
import uk.co.solrinex.multiapp.data.local.db.AppDatabase
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.Country
import uk.co.solrinex.multiapp.data.model.items.HomeAdapterItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.repositories.AdRepository
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository
import uk.co.solrinex.multiapp.ui.ad.FullScreenAdFragment
import uk.co.solrinex.multiapp.ui.common.widgets.Ball
import uk.co.solrinex.multiapp.ui.common.widgets.DrawCountdown
import uk.co.solrinex.multiapp.ui.home.viewholders.BannerAdViewHolderProvider
import uk.co.solrinex.multiapp.ui.main.MainActivity
import java.util.Collections
import java.util.Date

/**
 * The main screen of a returning user (onboarding done, EuroMillions and EuroMillions Plus chosen, UK) against the
 * backend stand-in: sync, home, full-screen ad, update dialog, kill switch, drawer links.
 * The stand-in's latest draws: EuroMillions 7 19 23 34 45 + 3 11, EuroMillions Plus 5 12 27 31 48.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class MainScreenTest {
    private lateinit var server: BackendServer
    private lateinit var db: AppDatabase
    private lateinit var lotteries: LotteryRepository
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = TestBackend.start()
        val user = TestBackend.ReturningUser(server, Lottery.EuroMillions, Lottery.EuromillionsPlus)
        db = user.db
        lotteries = user.lotteries
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Repository calls run on the IO dispatcher instead of the Robolectric main thread the test
     * body runs on.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun open() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun drawNumbers(lottery: Lottery) = io { lotteries.getFullDrawHistory(lottery.id) }.map { it.result.drawNumber }

    private fun homeList(): RecyclerView = main.supportFragmentManager.findFragmentById(R.id.fragmentFrame)!!
        .requireView().findViewById(R.id.homeRecycler)

    private fun homeBalls() = TestBackend.views(homeList()).filterIsInstance<Ball>().map { it.value }

    private fun homeTexts() = TestBackend.views(homeList()).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Counts adapter items of the banner type, so banners scrolled out of view still count.
     */
    private fun bannerRows() = homeList().adapter!!.let { list ->
        (0 until list.itemCount).count { list.getItemViewType(it) == HomeAdapterItem.HomeItemType.BANNER_AD.ordinal }
    }

    private fun statusText() = main.findViewById<TextView>(R.id.status).text.toString()

    private fun drawer() = main.findViewById<NavigationView>(R.id.navigationView).menu

    private fun pullToRefresh() {
        val swipe = homeList().parent as SwipeRefreshLayout
        // SwipeRefreshLayout keeps its listener in a private field, which is read here by
        // reflection. If the library renames that field, this helper breaks.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // Set first, as a real pull would, so the refresh code has an indicator to clear.
        swipe.isRefreshing = true
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Null when no dialog with that title is shown, and also when more than one is.
     */
    private fun dialogTitled(title: Int) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .singleOrNull { shadowOf(it).title == main.getString(title) }

    @Test
    fun firstSyncStoresTheStandInsDataAndHomeShowsTheLatestResults() {
        open()
        val cards = listOf("Results are checked against the official draw.", "£23,220,000", "Buy ticket")
        // Waits on all three together, because stored draws, the second lottery's balls and the
        // cards arrive at different times.
        TestBackend.waitUntil { drawNumbers(Lottery.EuroMillions).size == 4 && Collections.indexOfSubList(homeBalls(), listOf("5", "12", "27", "31", "48")) >= 0 && homeTexts().containsAll(cards) }

        // Config, results (the newest in full from hello, the others completed through "results") and jackpots stored
        assertEquals(listOf("EuroMillions", "EuroMillions Plus"), io { lotteries.getAll() }.map { it.lotteryName })
        // Both rule revisions must be stored. The ids are sorted so that query order does not
        // affect the check.
        assertEquals(listOf(12L, 32L), io { lotteries.getRevisions(listOf(12L, 32L)) }.map { it.id }.sorted())
        assertEquals(listOf(1734, 1733, 1732, 1731), drawNumbers(Lottery.EuroMillions))
        // MillionaireMaker draws are stored for the same four draw numbers.
        assertEquals(listOf(1734, 1733, 1732, 1731), drawNumbers(Lottery.EuroMillionsMillionaireMaker))
        assertTrue(io { lotteries.getNextJackpots(Lottery.EuroMillions.id, Country.UK.id) } != null)

        // Home: message card, one result row per chosen lottery in its order (with the next UK jackpot and the buy button), a banner; the drawer lists the lotteries
        val balls = homeBalls()
        // The first lottery's balls must come before the second's, matching the order the
        // lotteries were chosen in.
        assertTrue(balls.toString(), Collections.indexOfSubList(balls, listOf("7", "19", "23", "34", "45", "3", "11")) in 0 until Collections.indexOfSubList(balls, listOf("5", "12", "27", "31", "48")))
        assertTrue(TestBackend.views(homeList()).any { it.parent == homeList() && homeList().getChildViewHolder(it) is BannerAdViewHolderProvider })
        val results = drawer().findItem(R.id.nav_results_group).subMenu
        assertEquals(listOf("EuroMillions", "EuroMillions Plus"), (0 until results.size()).map { results.getItem(it).title.toString() })
        assertEquals(main.getString(R.string.updateRoutine_success), statusText())
    }

    @Test
    fun secondSyncSendsTheStoredTimestampAndFetchesOnlyNewerResults() {
        // The first sync sees the stand-in as it was eight days ago: its newest draws are not out yet
        server.setNow(Date(System.currentTimeMillis() - 8 * 86_400_000L))
        open()
        TestBackend.waitUntil { drawNumbers(Lottery.EuroMillions).contains(1731) }
        assertFalse(drawNumbers(Lottery.EuroMillions).contains(1733))

        // A change to an old draw that the second sync must not fetch again; the session has expired meanwhile
        server.data().getAsJsonArray("lotteries")[0].asJsonObject.getAsJsonArray("draws")
            .map { it.asJsonObject }.single { it.get("number").asInt == 1731 }.addProperty("machine", 1)
        // The real clock is restored before the second open, so the newer draws are out for that
        // sync.
        server.setNow(null)
        // With every session expired, the second sync has to open a new one.
        server.expireSessions()
        open() // the user comes back to the app
        TestBackend.waitUntil { drawNumbers(Lottery.EuroMillions).size == 4 && homeBalls().take(7) == listOf("7", "19", "23", "34", "45", "3", "11") }

        // The hello re-opened the session, and with the first hello's timestamp it brought only the draws out since
        assertEquals(1, server.sessions().size)
        assertEquals(listOf(1734, 1733, 1732, 1731), drawNumbers(Lottery.EuroMillions))
        // machineId is still 2 because the change made to draw 1731 was never fetched. Old draws
        // are not requested again.
        assertEquals(2, io { lotteries.getFullDrawHistory(Lottery.EuroMillions.id) }.single { it.result.drawNumber == 1731 }.result.machineId)
        TestBackend.waitUntil { statusText() == main.getString(R.string.updateRoutine_success) }
    }

    @Test
    fun aThirdPlaceBannerShowsWithPlaceholderRowsAndAfterTheResults() {
        server.data().getAsJsonArray("ads").add(JsonParser.parseString(
            """{"position": "p3", "url": "https://www.draws.example/offers", "source": "https://ads.draws.example/p3.html"}"""))
        // The first sync sees the stand-in as it was a year ago: no draw is out, so home has placeholder rows only
        server.setNow(Date(System.currentTimeMillis() - 365 * 86_400_000L))
        open()
        TestBackend.waitUntil { statusText() == main.getString(R.string.updateRoutine_success) && bannerRows() == 2 }
        assertTrue(homeBalls().isEmpty())

        // Once the draws are out both results come in, and the banner goes after them
        server.setNow(null)
        // Runs a second sync now that the clock is back to the present.
        pullToRefresh()
        // Still two banner rows once the results are in, so no banner is lost or duplicated when
        // the rows are replaced.
        TestBackend.waitUntil { homeBalls().isNotEmpty() && bannerRows() == 2 }
    }

    /** A draw countdown as the home rows show it, on the main screen. */
    private fun countdown(): DrawCountdown =
        DrawCountdown(main, Robolectric.buildAttributeSet().build()).also { main.findViewById<ViewGroup>(android.R.id.content).addView(it) }

    /**
     * Null when the flipper holds no page tagged with that kind.
     */
    private fun page(countdown: DrawCountdown, kind: DrawCountdown.FlipperView): View? =
        countdown.findViewById<ViewFlipper>(R.id.flipper).findViewWithTag(kind.name)

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun drawCountdownRunsOnlyWhileShownAndFlipsToDrawInProgressWhenItEnds() {
        open()
        val countdown = countdown()
        val content = countdown.parent as ViewGroup
        fun seconds() = page(countdown, DrawCountdown.FlipperView.Countdown)!!.findViewById<View>(R.id.drawCountdownSeconds)
            .findViewById<TextView>(R.id.remaining).text.toString()

        // No jackpot page: the countdown is the only page, so the flipper is still
        countdown.initialise(Lottery.EuroMillions, 30, null)
        idle(1)
        val shown = seconds()
        // Off the window it stands still, and back on it goes on from the time left
        content.removeView(countdown)
        // Ten seconds off the window must leave the shown seconds unchanged.
        idle(10)
        assertEquals(shown, seconds())
        content.addView(countdown)
        idle(1)
        // 30 s minus the 1 + 10 + 1 s idled leaves 18. Time off the window still counts down; it
        // is just not shown.
        assertEquals("18", seconds())
        // When it ends, the draw-in-progress page joins and the flipper turns between the two
        idle(20)
        // Past the end, both pages exist and the flipper turns between them.
        assertTrue(page(countdown, DrawCountdown.FlipperView.DrawInProgress) != null && countdown.findViewById<ViewFlipper>(R.id.flipper).isFlipping)
    }

    @Test
    fun drawCountdownSetAgainShowsOnlyThePagesOfTheNewCount() {
        open()
        val countdown = countdown()
        // A count of zero while a countdown runs: the countdown page goes and the draw is in progress
        countdown.initialise(Lottery.EuroMillions, 30, null)
        // A count of zero replaces a running countdown at once, without waiting for it to end.
        countdown.initialise(Lottery.EuroMillions, 0, null)
        assertNull(page(countdown, DrawCountdown.FlipperView.Countdown))
        assertTrue(page(countdown, DrawCountdown.FlipperView.DrawInProgress) != null)
        // A new countdown drops the draw-in-progress page
        countdown.initialise(Lottery.EuroMillions, 30, null)
        assertNull(page(countdown, DrawCountdown.FlipperView.DrawInProgress))
    }

    @Test
    fun updateRequiredShowsBothUpdateDialogsAndOkClosesTheApp() {
        server.data().getAsJsonObject("update").addProperty("minVersion", "9.0.0")
        open()
        // Both dialogs must be up at the same time before OK is pressed.
        TestBackend.waitUntil { dialogTitled(R.string.updateRequired_title) != null && dialogTitled(R.string.updateNeeded_title) != null }

        dialogTitled(R.string.updateRequired_title)!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // OK on the update-required dialog finishes the activity.
        TestBackend.waitUntil { main.isFinishing }
    }

    @Test
    fun killSwitchHidesGamesAndBannersAndReachesTheScreens() {
        // The switch is set before the first sync, so that sync is the one that stores it.
        server.data().getAsJsonObject("general").addProperty("disable", true)
        open()
        // isDisabled comes from the synced data, so waiting on it confirms the switch was stored.
        TestBackend.waitUntil { main.isDisabled.value == true && homeBalls().isNotEmpty() }

        assertFalse(drawer().findItem(R.id.nav_games).isVisible)
        assertFalse(drawer().findItem(R.id.nav_how_to_claim).isVisible)
        // Home is built again once the sync that stored the switch has ended; then it has no banner
        TestBackend.waitUntil { TestBackend.views(homeList()).none { it.parent == homeList() && homeList().getChildViewHolder(it) is BannerAdViewHolderProvider } }
        // No full-screen ad is added while the switch is on.
        assertNull(main.supportFragmentManager.findFragmentById(R.id.fullScreenAd))
    }

    @Test
    fun fullScreenAdShowsAfterSyncAndSkipRemovesIt() {
        // The stand-in's full-screen ad is time and visit based (mode 3)
        open()
        lateinit var ad: Fragment
        // Waits for the view as well as the fragment, since a fragment is added before its view
        // exists.
        TestBackend.waitUntil { main.supportFragmentManager.findFragmentById(R.id.fullScreenAd)?.also { ad = it }?.view != null }
        assertTrue(ad is FullScreenAdFragment)
        val web = ad.requireView().findViewById<WebView>(R.id.fullScreenAdWebView)
        TestBackend.waitUntil { shadowOf(web).lastLoadedUrl != null }
        assertEquals("https://ads.draws.example/full.html", shadowOf(web).lastLoadedUrl)

        // The skip button unlocks skipDelay seconds after the page has loaded
        val skip = ad.requireView().findViewById<TextView>(R.id.skipAd)
        assertFalse(skip.isEnabled)
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand to
        // start the skip delay.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        TestBackend.waitUntil { skip.isEnabled }
        assertEquals("Skip", skip.text.toString())
        skip.performClick()

        TestBackend.waitUntil { main.supportFragmentManager.findFragmentById(R.id.fullScreenAd) == null }
        // Skipping it starts its count of visits and its time window again
        TestBackend.waitUntil { io { AdRepository(db).getFullScreenAd() }?.let { it.visitsRemaining == 5 && it.lastShown != null } == true }
    }

    @Test
    fun aStoredLotteryThatIsNotChosenIsLeftOutOfTheDrawer() {
        // Set before open. The database still holds both lotteries, but only the chosen one is
        // listed.
        AppPreferences.selectedLotteries = listOf(Lottery.EuroMillions)
        open()
        TestBackend.waitUntil { drawer().findItem(R.id.nav_results_group).subMenu.size() > 0 }
        val results = drawer().findItem(R.id.nav_results_group).subMenu
        assertEquals(listOf("EuroMillions"), (0 until results.size()).map { results.getItem(it).title.toString() })
    }

    @Test
    fun drawerGamesLinkOpensTheBackendsGamesUrl() {
        open()
        TestBackend.waitUntil { drawer().findItem(R.id.nav_games).isVisible }
        drawer().performIdentifierAction(R.id.nav_games, 0)
        // The link starts a view intent carrying the games URL from the synced data.
        assertEquals("https://games.draws.example/", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun pullToRefreshWithoutNetworkShowsTheFailure() {
        open()
        TestBackend.waitUntil { homeBalls().isNotEmpty() && statusText() == main.getString(R.string.updateRoutine_success) }
        // Both the network check and the request itself fail, whichever the refresh relies on.
        shadowOf(main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        server.stop()

        pullToRefresh()
        TestBackend.waitUntil { statusText() == main.getString(R.string.updateRoutine_fail) }
        // The failure must also clear the refresh indicator that pullToRefresh set.
        assertFalse((homeList().parent as SwipeRefreshLayout).isRefreshing)
        // Results from the earlier sync stay on screen.
        assertTrue(homeBalls().isNotEmpty())
    }
}
