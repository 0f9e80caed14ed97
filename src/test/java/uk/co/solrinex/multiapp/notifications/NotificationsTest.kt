package uk.co.solrinex.multiapp.notifications

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.RemoteMessage
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import uk.co.solrinex.R
import uk.co.solrinex.backend.BackendServer
import uk.co.solrinex.multiapp.TestBackend
import uk.co.solrinex.multiapp.data.local.db.AppDatabase
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.NotificationType
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.remote.services.LotteryResultsFirebaseMessagingService
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.ui.notifications.NotificationsFragment
import uk.co.solrinex.multiapp.ui.notifications.lottery.LotteryNotificationFragment
import uk.co.solrinex.multiapp.ui.notifications.lottery.addreminder.AddReminderFragment

/**
 * Notifications for a returning user with EuroMillions (id 1) selected, whose push token Firebase has
 * handed to the messaging service; the backend stand-in records the subscriptions ("token/type/lottery" to value).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    /**
     * The push token reported in setUp; every backend subscription key the tests check starts with
     * it.
     */
    private val token = "token-1"
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Replaced in each setUp; a test that stops it early makes every later backend call fail.
     */
    private lateinit var server: BackendServer
    private lateinit var db: AppDatabase
    /**
     * Set only by openNotifications, so screen() and alarms(activity) need that call first.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        server = TestBackend.start()
        // Seeds the returning user with EuroMillions selected; the database it returns is the one
        // rows() reads.
        db = TestBackend.ReturningUser(server, Lottery.EuroMillions).db
        // Hands over the token before any screen opens, so later subscriptions are sent under
        // token-1.
        messaging().onNewToken(token)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Builds and creates a fresh service instance on each call rather than keeping one.
     */
    private fun messaging() = Robolectric.buildService(LotteryResultsFirebaseMessagingService::class.java).create().get()

    /**
     * The fragment currently in the main frame; the !! fails the test if navigation left the frame
     * empty.
     */
    private fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentFrame)!!

    private fun openNotifications(): Fragment {
        // setup() runs create, start and resume, so the main screen's sync begins here.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // As a user would, waits for the main screen's sync to open the session first.
        TestBackend.waitUntil { server.sessions().isNotEmpty() }
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_notifications, 0)
        // and for the screen to show its stored state, which would otherwise overwrite the user's change
        TestBackend.waitUntil { screen().view?.findViewById<RecyclerView>(R.id.typeRecycler)?.getChildAt(0) != null &&
            (screen() as NotificationsFragment).vm.specialEvents.value != null }
        return screen()
    }

    /** Opens the EuroMillions row of the notification settings. */
    private fun openLotteryAlerts(): Fragment {
        val list = openNotifications().requireView().findViewById<RecyclerView>(R.id.typeRecycler)
        // The first row is not there until the list has been bound and laid out, so the click
        // waits for it.
        TestBackend.waitUntil { list.getChildAt(0) != null }
        list.getChildAt(0).performClick()
        // The safe cast yields null until the lottery screen has replaced the list and its view
        // model has loaded the stored notification.
        TestBackend.waitUntil { (screen() as? LotteryNotificationFragment)?.vm?.notification?.value != null }
        return screen()
    }

    /** Lets the screens' one-second send delay pass. */
    private fun afterDelay() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Reads the local rows on the IO dispatcher and blocks the test thread until they return; the
     * tests below expect the special-event row under lottery id 0.
     */
    private fun rows(lotteryId: Long) = runBlocking(Dispatchers.IO) { db.notificationDao().get(listOf(lotteryId)) }

    /**
     * Takes a context so that one test can compare alarms set from the activity with those set
     * from the application after boot.
     */
    private fun alarms(context: Context) = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    private fun notifications() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun specialEventsToggleSubscribesAtTheBackend() {
        // Switching special events on starts the delayed send, and afterDelay runs the looper past
        // it.
        openNotifications().requireView().findViewById<Switch>(R.id.specialToggle).performClick()
        afterDelay()
        // Both the backend key for type 5 with lottery "*" and an empty value, and a local
        // SpecialEvent row under lottery 0, must appear.
        TestBackend.waitUntil { server.subscriptions()["$token/5/*"] == "" && rows(0).any { it.type == NotificationType.SpecialEvent } }
    }

    @Test
    fun specialEventsFailureShowsTheErrorAndRestoresTheToggle() {
        val toggle = openNotifications().requireView().findViewById<Switch>(R.id.specialToggle)
        // Stopping the server before the click makes the delayed send fail.
        server.stop()
        toggle.performClick()
        afterDelay()
        TestBackend.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(app.getString(R.string.screens_notifications_errorMessage),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // A failed send must undo the toggle and leave no local row, so that screen and storage
        // agree with the backend.
        assertFalse(toggle.isChecked)
        assertTrue(rows(0).isEmpty())
    }

    @Test
    fun jackpotAlertOnThenOffLeavesNoLocalRowAndNoSubscription() {
        val slider = openLotteryAlerts().requireView().findViewById<SeekBar>(R.id.jackpotNotificationThreshold)
        // Setting progress alone sends nothing: the screen reacts when a drag ends, so the
        // listener's onStopTrackingTouch is called by hand.
        fun release(progress: Int) {
            slider.progress = progress
            shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        }
        release(5)
        // Progress 5 is expected to become the value "50000000" under type 2 for lottery 1, both
        // at the backend and in the local row.
        TestBackend.waitUntil { server.subscriptions()["$token/2/1"] == "50000000" && rows(1).map { it.value } == listOf("50000000") }
        release(0)
        // Progress 0 turns the alert off: the backend subscription and the local row must both be
        // removed.
        TestBackend.waitUntil { server.subscriptions().isEmpty() && rows(1).isEmpty() }
    }

    @Test
    fun failedDrawDayChangeRestoresTheDaysLastSent() {
        val days = openLotteryAlerts().requireView().findViewById<RecyclerView>(R.id.drawDaysRecycler)
        // Reads the switches again on each call because the list may rebind them after a change.
        fun switches() = TestBackend.views(days).filterIsInstance<Switch>()
        afterDelay()
        switches()[0].performClick()
        afterDelay()
        // The first day switch yields "0010000" under type 1 for lottery 1 at the backend, which
        // is the state the later failure must return to.
        TestBackend.waitUntil { server.subscriptions()["$token/1/1"] == "0010000" && rows(1).isNotEmpty() }
        // Drains pending main-thread work so that the success has reached the screen before the
        // server stops.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        // With the server gone, the send triggered by the second day switch fails.
        switches()[1].performClick()
        afterDelay()
        TestBackend.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // One more frame lets the list rebind after the error dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // Only the first switch stays on, because the second one is restored to the days last
        // sent.
        assertEquals(listOf(true, false), switches().map { it.isChecked })
    }

    @Test
    fun reminderIsScheduledWeeklyAndItsAlarmPostsTheNotificationAlsoAfterBoot() {
        val alerts = openLotteryAlerts()
        alerts.requireView().findViewById<android.view.View>(R.id.addReminder).performClick()
        TestBackend.waitUntil { alerts.requireFragmentManager().fragments.any { it is AddReminderFragment && it.view != null } }
        val dialog = alerts.requireFragmentManager().fragments.single { it is AddReminderFragment }
        // Spinner position 0 is expected to be Sunday, as the reminder text checked below shows.
        dialog.requireView().findViewById<Spinner>(R.id.days).setSelection(0)
        dialog.requireView().findViewById<android.view.View>(R.id.next).performClick()
        TestBackend.waitUntil { alerts.requireFragmentManager().fragments.any { it is TimePickerDialog && it.view != null } }
        val picker = alerts.requireFragmentManager().fragments.single { it is TimePickerDialog }.requireView()
        // Midnight, so that the expected trigger time is Sunday at 00:00:00.
        picker.findViewById<RadialPickerLayout>(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker).setTime(Timepoint(0, 0))
        picker.findViewById<android.view.View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()

        // Confirming the picker must schedule an alarm through the activity's AlarmManager.
        TestBackend.waitUntil { alarms(activity).scheduledAlarms.isNotEmpty() }
        val list = alerts.requireView().findViewById<RecyclerView>(R.id.reminderRecycler)
        TestBackend.waitUntil { TestBackend.texts(list) == listOf("Sunday at 00:00") }
        val alarm = alarms(activity).nextScheduledAlarm!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // This week's Sunday 00:00 has passed, so the first alarm is the next one, within a week
        assertEquals(listOf(Calendar.SUNDAY, 0, 0, 0),
            listOf(at.get(Calendar.DAY_OF_WEEK), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)))
        // The first trigger lies between now and seven days ahead.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 0..AlarmManager.INTERVAL_DAY * 7)
        // The alarm repeats every seven days.
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.interval)

        // Fires the alarm's PendingIntent as the system would.
        alarm.operation!!.send()
        TestBackend.waitUntil { notifications().allNotifications.isNotEmpty() }
        val posted = shadowOf(notifications().allNotifications.single())
        assertEquals(String.format(app.getString(R.string.notification_reminderTitle), "EuroMillions"), posted.contentTitle.toString())
        // Tapping the posted notification opens MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(notifications().allNotifications.single().contentIntent).savedIntent.component?.className)

        // A boot broadcast must schedule the reminder again, and the new alarm is read through the
        // application context.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        TestBackend.waitUntil { alarms(app).scheduledAlarms.isNotEmpty() }
        // Compared to the second, so milliseconds that differ when the time is recomputed do not
        // fail the check.
        assertEquals(alarm.triggerAtTime / 1000, alarms(app).nextScheduledAlarm!!.triggerAtTime / 1000)

        TestBackend.views(list).single { it.id == R.id.binReminder }.performClick()
        TestBackend.waitUntil { list.adapter!!.itemCount == 0 }
    }

    @Test
    fun cleanUpAfterSyncStoresTheOnboardingOptInAndUnsubscribesWhenNotificationsAreOff() {
        val rollover = openLotteryAlerts().requireView().findViewById<SeekBar>(R.id.rolloverNotificationThreshold)
        rollover.progress = 2
        // As in the jackpot test, the change is sent only when tracking stops.
        shadowOf(rollover).onSeekBarChangeListener.onStopTrackingTouch(rollover)
        // Rollover progress 2 is expected to store the value "2" under type 3 for lottery 1.
        TestBackend.waitUntil { server.subscriptions()["$token/3/1"] == "2" && rows(1).isNotEmpty() }
        // With system notifications off and the onboarding opt-in flag set, the sync of a new main
        // screen must clean up.
        notifications().setNotificationsEnabled(false)
        AppPreferences.specialNotifications = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits until every backend subscription is gone and the flag has been cleared.
        TestBackend.waitUntil { server.subscriptions().isEmpty() && !AppPreferences.specialNotifications }
        // The opt-in has become a local SpecialEvent row and the rollover row stays, so only the
        // backend side is removed.
        assertTrue(rows(0).any { it.type == NotificationType.SpecialEvent })
        assertEquals(listOf("2"), rows(1).map { it.value })
    }

    @Test
    fun pushMessagePostsItsNotificationAndANewTokenIsStored() {
        // A bundle in the shape of a Firebase notification message; its sent time of 1234 is
        // expected to become the notification id.
        val message = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Jackpot")
            putString("gcm.n.body", "EuroMillions rolls over")
            putLong("google.sent_time", 1234L)
        }
        messaging().onMessageReceived(RemoteMessage(message))
        val posted = notifications().getNotification(1234)
        assertEquals("Jackpot", shadowOf(posted).contentTitle.toString())
        assertEquals("EuroMillions rolls over", shadowOf(posted).contentText.toString())
        assertEquals(app.getString(R.string.notification_channel_id), posted.channelId)

        // A later token replaces the stored one in AppPreferences.
        messaging().onNewToken("token-2")
        assertEquals("token-2", AppPreferences.notificationKey)
    }
}
