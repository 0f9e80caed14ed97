package uk.co.solrinex.multiapp

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.solrinex.backend.BackendServer
import uk.co.solrinex.multiapp.di.components.DaggerAppComponent
import uk.co.solrinex.multiapp.di.modules.AppModule
import uk.co.solrinex.multiapp.di.modules.NetModule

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
}
