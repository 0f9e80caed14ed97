/*
 * Saves a new lottery reminder and schedules its notification, then reports back through a
 * callback. The repository first stores the reminder and returns its id. That id is then used to
 * schedule the notification with the lottery's localised name.
 */
package uk.co.solrinex.multiapp.ui.notifications.lottery.addreminder

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.repositories.NotificationRepository

class AddReminderViewModel @Inject constructor(
    private val notificationRepository: NotificationRepository
) : ViewModel() {

    private val tag = "AddReminderViewModel"

    /**
     * day is a Calendar day-of-week constant, hour is in 24-hour form and minute is 0 to 59, as
     * passed in from the fragment.
     */
    fun addReminder(context: Context, lottery: Lottery, day: Int, hour: Int, minute: Int, onAdded: () -> Unit) {
        Log.i(tag, "Adding reminder for lottery id ${lottery.id} on day $day, hour $hour, minute $minute")
        // Runs in GlobalScope, so saving and scheduling go on even after the ViewModel is cleared;
        // onAdded then runs on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            // The stored id must exist before scheduling, which is why the two calls run in this
            // order.
            val id = notificationRepository.addReminder(lottery.id, day, hour, minute)
            notificationRepository.scheduleReminder(context, id, lottery.localisedName(), day, hour, minute)
            onAdded()
        }
    }
}
