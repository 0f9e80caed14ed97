/*
 * Loads a lottery's notification settings and reminders from NotificationRepository into LiveData,
 * and switches notifications on or off remotely before mirroring the change locally.
 * loadNotifications folds the typed entries into one Notification: it decodes draw days from a
 * flag string and parses jackpot and rollover thresholds as integers. toggleNotification sends the
 * token held in notificationKey and reports Posting, then Success or Failed, per type through a
 * PublishSubject. It writes the local record only after the server succeeds. deleteReminder
 * cancels a reminder's alarm before removing its stored row.
 */
package uk.co.solrinex.multiapp.ui.notifications.lottery

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.Calendar

import javax.inject.Inject

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.NotificationType
import uk.co.solrinex.multiapp.data.model.items.ReminderItem
import uk.co.solrinex.multiapp.data.receivers.ReminderReceiver
import uk.co.solrinex.multiapp.data.repositories.NotificationRepository
import uk.co.solrinex.multiapp.util.appendLeadingZero

class LotteryNotificationViewModel @Inject constructor(private val notificationRepository: NotificationRepository) :
    ViewModel() {

    private val tag: String = "LottoNotifVM"
    /**
     * Each toggle subscription is added here so that onCleared can dispose of any that are still
     * pending.
     */
    private var disposables = CompositeDisposable()

    val notification = MutableLiveData<Notification>()
    val reminders = MutableLiveData<List<ReminderItem>>()
    /**
     * The subject is hot: observers get only the states emitted after they subscribe, and nothing
     * is replayed.
     */
    val notificationToggleState =
        PublishSubject.create<Pair<NotificationType, NotificationToggleState>>()

    /**
     * Starts from the stored preference and may stay null until the Firebase request completes;
     * toggles sent before then pass null.
     */
    private var notificationKey = AppPreferences.notificationKey

    init {
        // If no notification key is stored yet, fetch one from Firebase.
        if (notificationKey == null) {
            getNotificationKey()
        }
    }

    private fun getNotificationKey() {
        // The token is set asynchronously in the listener and is kept only in this field. On
        // failure the field is left unchanged and only a warning is logged.
        FirebaseInstanceId.getInstance()
            .instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(tag, "getInstanceId failed", task.exception)
                    return@OnCompleteListener
                }
                notificationKey = task.result?.token
            })
    }

    /**
     * Entries of other types are ignored. Draw days accumulate across every LatestResult entry,
     * while jackpot and rollover keep the last matching entry.
     */
    fun loadNotifications(lotteryId: Long) {
        viewModelScope.launch {
            var drawDays = mutableListOf<Int>()
            var jackpot = 0
            var rollover = 0

            val notifications = notificationRepository.getNotifications(listOf(lotteryId))
            notifications.forEach {
                when (it.type) {
                    NotificationType.LatestResult -> drawDays.addAll(
                        mapLatestResultNotificationValueToDays(it.value)
                    )
                    NotificationType.JackpotAlert -> jackpot = it.value.toInt()
                    NotificationType.RolloverAlert -> rollover = it.value.toInt()
                    else -> {}
                }
            }

            // Jackpot and rollover stay 0 when no matching entry exists; viewModelScope runs this
            // assignment on the main thread.
            notification.value =
                Notification(
                    lotteryId,
                    drawDays,
                    jackpot,
                    rollover
                )
        }
    }

    fun loadReminders(lotteryId: Long) {
        viewModelScope.launch {
            // Each reminder's day number becomes a string resource id, and its hour and minute are
            // joined as "hour:minute".
            reminders.value = notificationRepository
                .getReminders(lotteryId)
                .map {
                    ReminderItem(
                        it.id,
                        getWeekdayNameResource(it.day),
                        String.format(
                            "%s:%s",
                            it.hour.appendLeadingZero(),
                            it.minute.appendLeadingZero()
                        )
                    )
                }
        }
    }

    fun deleteReminder(context: Context, id: Long, onDeleted: () -> Unit) {
        // Cancelling only works if this PendingIntent matches the scheduled one, meaning the same
        // receiver class and the request code id.toInt().
        val alarmIntent = Intent(context, ReminderReceiver::class.java).let { intent ->
            PendingIntent.getBroadcast(
                context,
                id.toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(alarmIntent)

        // The stored reminder is deleted in GlobalScope, so the delete is not cancelled when this
        // ViewModel is cleared; onDeleted then runs on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            notificationRepository.deleteReminder(id)
            onDeleted()
        }
    }

    /**
     * Each character stands for one day position, and '1' at index i yields day i+1; for example,
     * "0100001" gives [2, 7]. Any other character means off.
     */
    private fun mapLatestResultNotificationValueToDays(value: String) = value.toList()
        .mapIndexed { index, dayChar ->
            if (dayChar == '1') {
                index + 1
            } else {
                null
            }
        }.filter { it != null }.map { it!! }

    fun toggleNotification(
        context: Context?,
        type: NotificationType,
        lotteryId: Long,
        value: String,
        active: Boolean
    ) {
        // A failed request is retried once before Failed is emitted. Because doOnSubscribe sits
        // below retry, Posting is emitted only once per toggle.
        disposables.add(
            notificationRepository.toggleNotification(
                context,
                notificationKey,
                type,
                lotteryId,
                value,
                active
            )
                // Subscribed at once on this thread: the subject is hot, so a later subscription could miss the answer
                .observeOn(AndroidSchedulers.mainThread())
                .retry(1)
                .doOnSubscribe { notificationToggleState.onNext(Pair(type, NotificationToggleState.Posting)) }
                .subscribe(
                    {
                        notificationToggleState.onNext(Pair(type, NotificationToggleState.Success))
                        // The local record changes only after the server call succeeds.
                        toggleLocalNotification(type, lotteryId, value, active)
                    },
                    { notificationToggleState.onNext(Pair(type, NotificationToggleState.Failed)) }
                )
        )
    }

    private fun toggleLocalNotification(
        type: NotificationType,
        lotteryId: Long,
        value: String,
        isActive: Boolean
    ) {
        // GlobalScope lets the local write finish after the ViewModel is cleared; isActive chooses
        // between adding and deleting.
        GlobalScope.launch {
            if (isActive) {
                notificationRepository.addLocal(type, lotteryId, value)
            } else {
                notificationRepository.deleteLocal(type, lotteryId, value)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing of pending toggles means a late response emits no state and triggers no local
        // write.
        disposables.clear()
    }

    /**
     * Expects Calendar day constants from SUNDAY to SATURDAY; any other value returns 0 instead of
     * a resource id.
     */
    fun getWeekdayNameResource(day: Int): Int {
        return when (day) {
            Calendar.SUNDAY -> R.string.weekdays_sunday
            Calendar.MONDAY -> R.string.weekdays_monday
            Calendar.TUESDAY -> R.string.weekdays_tuesday
            Calendar.WEDNESDAY -> R.string.weekdays_wednesday
            Calendar.THURSDAY -> R.string.weekdays_thursday
            Calendar.FRIDAY -> R.string.weekdays_friday
            Calendar.SATURDAY -> R.string.weekdays_saturday
            else -> 0
        }
    }

    /**
     * Each toggle emits Posting first, then either Success or Failed.
     */
    enum class NotificationToggleState {
        Posting,
        Success,
        Failed
    }

    /**
     * drawDays holds the 1-based positions decoded from the LatestResult flag string.
     */
    class Notification(
        val lotteryId: Long,
        var drawDays: List<Int>,
        var jackpot: Int,
        var rollover: Int
    )
}
