package uk.co.solrinex.multiapp.onboarding

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Switch
import java.time.Duration
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.woxthebox.draglistview.DragListView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import uk.co.solrinex.R
import uk.co.solrinex.backend.BackendServer
import uk.co.solrinex.multiapp.TestBackend
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.Language
import uk.co.solrinex.multiapp.data.model.items.GridAdapterItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.home.viewholders.LatestResultViewHolderProvider
import uk.co.solrinex.multiapp.ui.launcher.LauncherActivity
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.ui.onboarding.OnboardingActivity
import uk.co.solrinex.multiapp.ui.onboarding.gridselection.GridAdapter
import uk.co.solrinex.multiapp.ui.onboarding.lottery.LotteryListAdapter

/** Onboarding, settings, language switching and contact, driven from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    private lateinit var server: BackendServer
    /**
     * Every onboarding screen started during a test, kept so that tearDown can destroy it.
     */
    private val onboardings = mutableListOf<ActivityController<OnboardingActivity>>()

    @Before
    fun setUp() {
        server = TestBackend.start()
    }

    /** The host's part: a finished onboarding screen is destroyed. */
    @After
    fun tearDown() {
        onboardings.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    @Test
    fun onboardingFromTheLauncherEndsOnHomeWithTheChosenLotteriesResults() {
        val main = onboard(Lottery.EuroMillions, Lottery.EuromillionsPlus)
        assertTrue(AppPreferences.onboardingComplete)
        // The home list fills only after the fetch, hence the longer wait of 30 seconds; only
        // results that have balls count.
        TestBackend.waitUntil(30000) { homeResults(main) == setOf(1L, 328L) }
        // The drawer lists the kept lotteries by id, 1 and then 328.
        assertEquals(listOf(1L, 328L), drawerLotteries(main))
    }

    @Test
    fun emptyLotterySelectionIsRefused() {
        val onboarding = startOnboarding()
        // Two submits pass the language and country pages with what they offer and reach the
        // lottery list.
        submit(onboarding)
        submit(onboarding)
        val switches = lotterySwitches(onboarding, R.id.fragmentContainer)
        // Switching off every checked lottery: the last one must be refused with a toast and stay
        // on.
        switches.values.filter { it.isChecked }.forEach { it.performClick() }
        assertEquals(onboarding.getString(R.string.screens_choosen_you_must_select_at_least_one_lottery), ShadowToast.getTextOfLatestToast())
        assertEquals(1, switches.values.count { it.isChecked })
    }

    @Test
    fun settingsLotteryChangeResyncsAndChangesTheDrawer() {
        val main = onboard(Lottery.EuroMillions, Lottery.EuromillionsPlus)
        // Waits for a first hello, so that the later check sees a hello sent after the change.
        TestBackend.waitUntil(30000) { drawerLotteries(main) == listOf(1L, 328L) && server.lastHello().isNotEmpty() }
        openDrawerItem(main, R.id.nav_settings)
        click(main, R.id.selectLotteries)
        TestBackend.waitUntil { Lottery.AT_Joker in lotterySwitches(main, R.id.fragmentFrame) }
        lotterySwitches(main, R.id.fragmentFrame).getValue(Lottery.AT_Joker).performClick()
        // The drawer is checked right after submit, without waiting for the backend.
        submit(main, R.id.fragmentFrame)
        assertEquals(listOf(1L, 328L, 338L), drawerLotteries(main))
        // The next hello's comma-separated LotteryID list must include the added 338.
        TestBackend.waitUntil { "338" in server.lastHello()["LotteryID"].orEmpty().split(",") }
    }

    @Test
    fun languageChangeReachesTheActivityLocaleAndTheNextHello() {
        val main = returningUser()
        openDrawerItem(main, R.id.nav_settings)
        click(main, R.id.selectLanguage)
        val grid = main.supportFragmentManager.findFragmentById(R.id.fragmentFrame)!!.requireView()
            .findViewById<RecyclerView>(R.id.gridRecycler)
        (0 until grid.childCount).map { grid.getChildViewHolder(grid.getChildAt(it)) as GridAdapter<*>.GridViewHolder }
            .single { (it.item as GridAdapterItem.LanguageGridAdapterItem).language == Language.French }
            .containerView.performClick()
        // Picking a language applies it to the running activity's configuration, so the menu
        // titles change at once.
        assertEquals("fr", main.resources.configuration.locales[0].language)
        assertEquals("Paramètres", main.findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.nav_settings).title.toString())
        // The hello's culture joins the language with the selected country code.
        TestBackend.waitUntil { server.lastHello()["Culture"] == "fr-${AppPreferences.selectedCountry.code}" }
        // A new launch keeps French.
        assertEquals("fr", returningUser().resources.configuration.locales[0].language)
    }

    @Test
    fun contactSendsAnEmailWithTheInstallReference() {
        val main = returningUser()
        openDrawerItem(main, R.id.nav_contact_us)
        click(main, R.id.email)
        // The email goes through a chooser, and the check is on the intent it wraps.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertTrue(AppPreferences.installReference.isNotEmpty())
        // The subject is the fixed prefix followed by the install reference.
        assertEquals(main.getString(R.string.screens_contactUs_emailSubject) + AppPreferences.installReference,
            email.getStringExtra(Intent.EXTRA_SUBJECT))
        // The single recipient is the string that the email button shows.
        assertEquals(main.getString(R.string.screens_contactUs_emailButton), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    /** Runs the main looper a frame on, so that layout passes (the lists' rows) happen too. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun startOnboarding(): OnboardingActivity {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // Follows the intent the launcher started, which for a fresh install must open onboarding.
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(launcher).nextStartedActivity)
        onboardings += controller
        return controller.setup().get()
    }

    /** A fresh install onboarded with the language and country offered and only [keep] switched on; the main screen it opens. */
    private fun onboard(vararg keep: Lottery): MainActivity {
        val onboarding = startOnboarding()
        submit(onboarding)
        submit(onboarding)
        lotterySwitches(onboarding, R.id.fragmentContainer).forEach { (lottery, switch) ->
            if (switch.isChecked != lottery in keep) switch.performClick()
        }
        // Two more submits finish onboarding, and its next started activity is the main screen.
        submit(onboarding)
        submit(onboarding)
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
    }

    private fun returningUser(): MainActivity {
        // Marks onboarding as done so that the launcher starts the main screen.
        AppPreferences.onboardingComplete = true
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    private fun click(activity: FragmentActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun submit(activity: FragmentActivity, container: Int = R.id.fragmentContainer) {
        activity.supportFragmentManager.findFragmentById(container)!!.requireView().findViewById<View>(R.id.submit).performClick()
        idle()
    }

    private fun openDrawerItem(main: MainActivity, id: Int) {
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(id, 0)
        idle()
    }

    private fun drawerLotteries(main: MainActivity): List<Long> {
        val results = main.findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.nav_results_group).subMenu!!
        return (0 until results.size()).map { results.getItem(it).itemId.toLong() }
    }

    private fun lotterySwitches(activity: FragmentActivity, container: Int): Map<Lottery, Switch> {
        // Lets the list lay out first, because without view holders the map would be empty.
        idle()
        val list = activity.supportFragmentManager.findFragmentById(container)?.view
            ?.findViewById<DragListView>(R.id.lotteriesDragList) ?: return emptyMap()
        val adapter = list.adapter as? LotteryListAdapter ?: return emptyMap()
        return (0 until adapter.itemCount).mapNotNull { i ->
            list.recyclerView.findViewHolderForAdapterPosition(i)?.let { adapter.itemList[i].lottery to it.itemView.findViewById<Switch>(R.id.active) }
        }.toMap()
    }

    /** The lotteries whose latest result (with its balls) home shows. */
    private fun homeResults(main: MainActivity): Set<Long> {
        val recycler = main.findViewById<RecyclerView>(R.id.homeRecycler) ?: return emptySet()
        return (0 until (recycler.adapter?.itemCount ?: 0)).mapNotNull {
            // Each row is scrolled into view and laid out before its holder is read, since rows
            // off screen have no holder.
            recycler.scrollToPosition(it)
            idle()
            (recycler.findViewHolderForAdapterPosition(it) as? LatestResultViewHolderProvider)?.resultModel
                ?.takeIf { model -> model.balls.isNotEmpty() }?.lottery?.id
        }.toSet()
    }
}
