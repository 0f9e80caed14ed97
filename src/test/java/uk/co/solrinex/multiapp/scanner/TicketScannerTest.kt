/*
 * Robolectric tests that run the ticket scanner screen against a local backend, started for each
 * test and stopped after it. setUp grants the camera, marks onboarding done, builds MainActivity
 * from the intent LauncherActivity starts, and waits until the backend holds a session, so each
 * test begins past hello. A test opens the scanner from the navigation menu. scan then hands
 * decoded text straight to the reader's private listener and waits for the result screen, and
 * lines reads each row's name, prize text and matched ball count. openScanner must run before
 * scan, because scan looks up the reader view in the open screen.
 */
package uk.co.solrinex.multiapp.scanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.solrinex.R
import uk.co.solrinex.backend.BackendServer
import uk.co.solrinex.multiapp.TestBackend
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.ui.common.widgets.Ball
import uk.co.solrinex.multiapp.ui.launcher.LauncherActivity
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.ui.scanner.TicketScannerFragment
import uk.co.solrinex.multiapp.ui.scanner.result.TicketScannerResultFragment

/** Scan a ticket's QR code, the backend checks it, the result screen shows each line. */
@RunWith(RobolectricTestRunner::class)
class TicketScannerTest {

    private lateinit var server: BackendServer
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = TestBackend.start()
        // The device has a camera; the test hands the reader its decoded text.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        // The camera is granted before the activities are built, so the scanner opens onto the
        // camera; answerCameraRequest denies it again for the permission tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        AppPreferences.onboardingComplete = true
        // The launcher is set up only to capture the activity it starts; MainActivity is then
        // built from that same intent.
        val intent = shadowOf(Robolectric.buildActivity(LauncherActivity::class.java).setup().get()).nextStartedActivity
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Waiting here means the app's hello has reached the backend before any test acts;
        // staleSessionRecoversThroughANewHello compares against this session set.
        TestBackend.waitUntil { server.sessions().isNotEmpty() }
    }

    @After
    fun tearDown() = server.stop()

    private fun openScanner() {
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_ticket_scanner, 0)
        // Idling runs the work the menu action queued on the main looper before the test looks up
        // the scanner's views.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Plays the camera: hands the reader's listener the decoded text, then waits for the result screen to settle. */
    private fun scan(text: String): View {
        val reader = main.findViewById<QRCodeReaderView>(R.id.qrScanner)
        // The listener field is private to QRCodeReaderView; getDeclaredField throws
        // NoSuchFieldException if the class has no field by this name.
        val listener = QRCodeReaderView::class.java.getDeclaredField("mOnQRCodeReadListener")
            .apply { isAccessible = true }.get(reader) as QRCodeReaderView.OnQRCodeReadListener
        listener.onQRCodeRead(text, arrayOf())
        shadowOf(Looper.getMainLooper()).idle()
        // The result screen is found by its tag "qrResults". If no fragment has that tag, the cast
        // of null throws and the test fails here.
        val view = (main.supportFragmentManager.findFragmentByTag("qrResults") as TicketScannerResultFragment).requireView()
        // The check goes over HTTP off the main thread, so one idle is not enough; both the result
        // path and the error path are expected to hide the processing view.
        TestBackend.waitUntil { view.findViewById<View>(R.id.processing).visibility == View.GONE }
        return view
    }

    /** Each line row: name, prize text and how many of its balls are marked as matched. */
    private fun lines(view: View) = TestBackend.views(view).filter { it.findViewById<View>(R.id.scannedBallRecycler)?.parent == it }
        .map { row ->
            Triple(row.findViewById<TextView>(R.id.ticketName).text.toString(),
                row.findViewById<TextView>(R.id.prize).text.toString(),
                row.findViewById<RecyclerView>(R.id.scannedBallRecycler).let { r ->
                    (0 until r.childCount).count { r.getChildAt(it).findViewById<Ball>(R.id.resultBall).isChecked }
                })
        }

    @Test
    fun scannedTicketShowsEachLinesCheckFromTheBackend() {
        openScanner()
        // Two lines for draw 1734. Line A is expected to match every ball (5 main plus 2 special,
        // so 7 checked) and Line B to match none.
        val result = scan("L=1;D=1734;N=7,19,23,34,45/3,11;N=1,2,5,6,8/4,6")
        val rows = lines(result)
        assertEquals(2, rows.size)
        assertEquals("Line A", rows[0].first)
        assertTrue(rows[0].second, rows[0].second.endsWith("*"))
        assertEquals(7, rows[0].third)
        // The draw number is shown with a thousands separator, so 1734 reads "1,734".
        assertEquals("1,734", result.findViewById<TextView>(R.id.drawNumber).text.toString())
        assertEquals(Triple("Line B", "No win", 0), rows[1])
        assertEquals(View.GONE, result.findViewById<View>(R.id.error).visibility)
    }

    @Test
    fun unreadableTextShowsTheErrorView() {
        openScanner()
        // Text the backend cannot read gets an error answer, and the screen shows the error view
        // instead of the result list.
        val result = scan("not a ticket")
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.error).visibility)
        assertEquals(View.GONE, result.findViewById<View>(R.id.recycler).visibility)
    }

    @Test
    fun staleSessionRecoversThroughANewHello() {
        openScanner()
        val before = server.sessions().toSet()
        // With no sessions, the backend answers 401 to the next check. A result row afterwards
        // therefore means the app said hello again, under a key not in before.
        server.expireSessions()
        val rows = lines(scan("L=1;D=1734;N=1,2,5,6,8/4,6"))
        assertEquals(listOf(Triple("Line A", "No win", 0)), rows)
        assertTrue(server.sessions().isNotEmpty())
        assertNotEquals(before, server.sessions())
    }

    @Test
    fun codeHeldInViewOpensOneResultScreen() {
        openScanner()
        val reader = main.findViewById<QRCodeReaderView>(R.id.qrScanner)
        fun field(name: String) = QRCodeReaderView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(reader)
        val entries = main.supportFragmentManager.backStackEntryCount
        // The reader decodes frame after frame while its decoding is on, before the result screen's transaction runs.
        repeat(3) {
            // A read is delivered only while the reader's decoding flag is still on, as the camera
            // would deliver it. The back stack must still grow by exactly one entry.
            if (field("mQrDecodingEnabled") == true)
                (field("mOnQRCodeReadListener") as QRCodeReaderView.OnQRCodeReadListener).onQRCodeRead("L=1;D=1734;N=1,2,5,6,8/4,6", arrayOf())
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(entries + 1, main.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun failedReauthenticationShowsTheErrorView() {
        openScanner()
        server.expireSessions()
        // The backend's hello then answers an error: its data lacks the update block.
        server.data().remove("update")
        val result = scan("L=1;D=1734;N=1,2,5,6,8/4,6")
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.error).visibility)
    }

    /** Opens the scanner without the camera permission, answers the request it makes and returns the scanner that asked. */
    private fun answerCameraRequest(granted: Boolean): Any? {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        openScanner()
        val asking = main.supportFragmentManager.findFragmentById(R.id.fragmentFrame)
        val request = shadowOf(main).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
        // The shadow grant comes before the result callback, so a permission check made while the
        // answer is handled already sees the camera granted.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val answer = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(answer))
        shadowOf(Looper.getMainLooper()).idle()
        return asking
    }

    @Test
    fun withoutCameraPermissionTheScannerAsksAndARefusalShowsTheDeniedTexts() {
        answerCameraRequest(granted = false)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.cameraDeniedTitle).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.qrScanner).visibility)
    }

    @Test
    fun grantingTheAskedPermissionStartsAFreshScannerWithTheCamera() {
        val asking = answerCameraRequest(granted = true)
        val scanner = main.supportFragmentManager.findFragmentById(R.id.fragmentFrame)
        // A grant is expected to put a new TicketScannerFragment instance in the frame, not to
        // reuse the one that asked.
        assertTrue(scanner is TicketScannerFragment && scanner !== asking)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.qrScanner).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.cameraDeniedTitle).visibility)
    }
}
