/*
 * Shows lottery reminder notifications and restores scheduled reminders after the device boots.
 * Each broadcast first injects the repository, then branches on the action: boot completion
 * schedules every stored reminder again, while any other intent builds a title and body from its
 * extras and posts a notification that opens MainActivity. Rescheduling looks up each reminder's
 * lottery among the selected lotteries to pass its localised name on.
 */
package uk.co.solrinex.multiapp.data.receivers

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.repositories.NotificationRepository
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.util.format

class ReminderReceiver : BroadcastReceiver() {

    @Inject lateinit var notificationRepository: NotificationRepository
    private val tag: String = "ReminderReceiver"

    override fun onReceive(context: Context, intent: Intent) {

        (context.applicationContext as LotteryResultsApp).appComponent.inject(this)

        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            rescheduleAlarms(context)
        } else {
            // A non-boot intent without extras is dropped without any notification.
            val bundle = intent.extras ?: return

            // A missing lottery argument falls back to the literal "lottery" in both title and
            // body.
            val lotteryName = bundle.getString(context.getString(R.string.argument_lottery)) ?: "lottery"
            // Time at which the broadcast arrives, formatted with the "HH:mm" pattern, e.g.
            // "18:30", not a time read from the intent.
            val defaultDate = Date().format("HH:mm")

            val title = String.format(
                context.getString(R.string.notification_reminderTitle),
                lotteryName
            )
            // The body template holds two "%@" placeholders: first the time, then the lottery name
            val body =
                context.getString(
                    R.string.notification_reminderBody
                ).replaceFirst("%@", defaultDate).replace("%@", lotteryName)
            sendNotification(
                context,
                title,
                body
            )
        }
    }

    private fun sendNotification(
        context: Context,
        title: String,
        message: String
    ) {

        // Request code 0 with FLAG_CANCEL_CURRENT means each reminder cancels and replaces the
        // pending intent made by the previous one.
        val pendingIntent =
            PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_CANCEL_CURRENT)

        val builder =
            NotificationCompat.Builder(
                context,
                context.getString(R.string.notification_channel_id)
            )
                .setSmallIcon(R.drawable.ic_app_notification_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))

        val bigTextStyle = NotificationCompat.BigTextStyle()
        builder.setStyle(bigTextStyle)

        // The fixed id 10 makes a newer reminder replace one still showing rather than add a
        // second notification.
        NotificationManagerCompat.from(context).notify(10, builder.build())
    }

    private fun rescheduleAlarms(context: Context) {
        // Launched in GlobalScope, so onReceive returns before the repository calls finish.
        GlobalScope.launch {
            notificationRepository.getReminders().forEach {
                // single throws if no selected lottery, or more than one, has the reminder's
                // lotteryId, which ends the loop for the remaining reminders.
                val lottery = AppPreferences.selectedLotteries.single { l -> l.id == it.lotteryId }
                notificationRepository.scheduleReminder(
                    context,
                    it.id,
                    lottery.localisedName(),
                    it.day,
                    it.hour,
                    it.minute
                )
            }
        }
    }

}
