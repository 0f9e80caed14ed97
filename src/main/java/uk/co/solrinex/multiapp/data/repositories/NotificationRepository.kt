/*
 * Stores notification settings and weekly reminders in the local database, toggles notifications
 * on the server and schedules reminder alarms. Each database call is a suspend function that
 * switches to the IO dispatcher. toggleNotification sends its result to a PublishSubject. After a
 * 401 it refreshes the session through HelloRepository and calls itself again, passing the same
 * subject along. scheduleReminder uses the reminder id as the PendingIntent request code, so
 * scheduling again with the same id replaces the earlier pending intent.
 */
package uk.co.solrinex.multiapp.data.repositories

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.Calendar
import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.db.AppDatabase
import uk.co.solrinex.multiapp.data.local.db.entities.NotificationEntity
import uk.co.solrinex.multiapp.data.local.db.entities.ReminderEntity
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.NotificationType
import uk.co.solrinex.multiapp.data.receivers.ReminderReceiver
import uk.co.solrinex.multiapp.data.remote.services.WebService
import uk.co.solrinex.multiapp.util.EncryptionHelper
import uk.co.solrinex.multiapp.util.appendLeadingZero
import uk.co.solrinex.multiapp.util.toInt

@Singleton
class NotificationRepository @Inject constructor(
    private val db: AppDatabase,
    private val webService: WebService,
    private val encryptionHelper: EncryptionHelper,
    private val helloRepository: HelloRepository
) {

    private val tag = "NotificationRepository"

    suspend fun getNotifications(lotteryIds: List<Long?>?) = withContext(Dispatchers.IO) {
        db.notificationDao().get(lotteryIds)
    }

    /**
     * Returns whatever the DAO insert returns, while deleteLocal returns nothing.
     */
    suspend fun addLocal(type: NotificationType, lotteryId: Long, value: String) = withContext(Dispatchers.IO) {
        db.notificationDao().insert(NotificationEntity(type, lotteryId, value))
    }

    /**
     * Builds an entity from the same three values that addLocal takes, so a delete describes the
     * row in the same way that it was added.
     */
    suspend fun deleteLocal(type: NotificationType, lotteryId: Long, value: String) {
        withContext(Dispatchers.IO) { db.notificationDao().delete(NotificationEntity(type, lotteryId, value)) }
    }

    fun toggleNotification(context: Context?, notificationKey: String?, type: NotificationType, lotteryId: Long?,
                           value: String, active: Boolean, publishSubject: PublishSubject<ResponseBody>? = null, retries: Int = 0): Observable<ResponseBody> {
        // A retry passes its subject and its count back in, so the caller's Observable keeps
        // receiving results after a session refresh, and the retries stop after maxRetries.
        val subject = publishSubject ?: PublishSubject.create()
        if (notificationKey == null) subject.onError(NullPointerException("Notification key is null"))
        else {
            // Each 401 raises the retry count by one, so there are at most three toggle requests
            // and two session refreshes before the error reaches the subject.
            val maxRetries = 2
            // The locale parameter is the selected language and country code joined by a hyphen.
            // The subscription is not kept, so the request runs to completion whatever the caller
            // does with the returned Observable.
            webService.toggleNotification(encryptionHelper.getKey(), HelloRepository.getUserAgent(context), notificationKey, type.id, active.toInt(), lotteryId,
                "${AppPreferences.selectedLanguage}-${AppPreferences.selectedCountry.code}", value)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ resp ->
                        subject.onNext(resp)
                    }, { t ->
                        // On 401 refresh the session via hello, then send the toggle again
                        if (maxRetries > retries && t is HttpException && t.code() == 401) helloRepository.getRemoteHello(context, Date())
                                .subscribeOn(Schedulers.io())
                                .map { it.apply { helloRepository.mapHello(it) } }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // The value this returns is ignored because it is the same
                                    // subject, which the caller already holds.
                                    toggleNotification(context, notificationKey, type, lotteryId, value, active, subject, retries + 1)
                                }, { subject.onError(it) })
                        else subject.onError(t)
                    })
        }
        // Only onNext and onError are called here, so a subscriber gets one response per
        // successful request, or one error.
        return subject
    }

    suspend fun addReminder(lotteryId: Long, day: Int, hour: Int, minute: Int) = withContext(Dispatchers.IO) {
        db.reminderDao().insert(ReminderEntity(day, hour, minute, lotteryId))
    }

    suspend fun getReminders() = withContext(Dispatchers.IO) { db.reminderDao().get() }

    suspend fun getReminders(lotteryId: Long) = withContext(Dispatchers.IO) { db.reminderDao().get(lotteryId) }

    suspend fun deleteReminder(id: Long) {
        withContext(Dispatchers.IO) { db.reminderDao().delete(id) }
    }

    fun scheduleReminder(context: Context, id: Long, lotteryName: String, day: Int, hour: Int, minute: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, ReminderReceiver::class.java).apply {
            putExtra(context.getString(R.string.argument_lottery), lotteryName)
            putExtra(context.getString(R.string.argument_reminder_time), "${hour.appendLeadingZero()}:${minute.appendLeadingZero()}")
        }
        // The Long id is narrowed to an Int request code. FLAG_CANCEL_CURRENT cancels any existing
        // matching PendingIntent, so the new extras replace the old ones.
        val pendingIntent = PendingIntent.getBroadcast(context, id.toInt(), intent, PendingIntent.FLAG_CANCEL_CURRENT)

        // The day uses Calendar.DAY_OF_WEEK numbering, where Calendar.SUNDAY is 1 and
        // Calendar.SATURDAY is 7. The date moves to that weekday in the current week, or the next
        // one if that time has passed. Seconds are zeroed, but milliseconds keep the current value.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.DAY_OF_WEEK, day)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            // A time already past this week starts next week, so the alarm does not fire at once.
            if (timeInMillis < System.currentTimeMillis()) add(Calendar.WEEK_OF_YEAR, 1)
        }

        // The alarm repeats every seven days, counted from the first trigger time. On newer
        // Android versions setRepeating is inexact, so the alarm may fire somewhat after the set
        // minute.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY * 7, pendingIntent)
    }

    /**
     * True when the DAO finds a matching record and false when it returns null.
     */
    suspend fun getSpecialEventsEnabled() = withContext(Dispatchers.IO) { db.notificationDao().getSpecialEventsEnabled() != null }
}
