package uk.co.solrinex.multiapp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import uk.co.solrinex.backend.BackendServer
import uk.co.solrinex.multiapp.data.local.db.AppDatabase
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.Country
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.remote.services.WebService
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository
import uk.co.solrinex.multiapp.data.repositories.TicketRepository
import uk.co.solrinex.multiapp.di.components.DaggerAppComponent
import uk.co.solrinex.multiapp.di.modules.AppModule
import uk.co.solrinex.multiapp.di.modules.NetModule
import uk.co.solrinex.multiapp.util.EncryptionHelper

/**
 * Test support: starts the backend stand-in on a free loopback port and points the app at it, in place of the
 * base_url setting; [waitUntil] runs the main looper while the app's background work finishes.
 */
object TestBackend {

    fun start(): BackendServer {
        val server = BackendServer.start(0)
        val app = RuntimeEnvironment.getApplication() as LotteryResultsApp
        app.appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(app))
            .netModule(NetModule(server.baseUrl()))
            .build()
        return server
    }

    fun waitUntil(timeoutMs: Long = 60000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
    }

    /** [root] and every view below it. */
    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The non-blank texts shown at and below [root]. */
    fun texts(root: View): List<String> =
        views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.filter { it.isNotBlank() }

    /** A returning UK user (onboarding done) with [selection] chosen, and the app's repositories over its database. */
    class ReturningUser(server: BackendServer, vararg selection: Lottery) {
        val db: AppDatabase = RuntimeEnvironment.getApplication().let { AppModule(it).provideDb(it) }
        private val web = Retrofit.Builder().baseUrl(server.baseUrl()).build().create(WebService::class.java)
        val lotteries = LotteryRepository(db, web, EncryptionHelper())
        val tickets = TicketRepository(db, web, EncryptionHelper())

        init {
            AppPreferences.onboardingComplete = true
            AppPreferences.selectedCountry = Country.UK
            runBlocking { lotteries.setLotterySelection(selection.mapIndexed { order, lottery -> lottery to order }) }
        }
    }
}
