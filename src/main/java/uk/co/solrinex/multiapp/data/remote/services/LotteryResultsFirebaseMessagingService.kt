/*
 * Turns each incoming Firebase Cloud Messaging message into a high-priority, auto-cancelling
 * notification on the app's configured channel, and saves each newly issued registration token
 * into AppPreferences; the two callbacks share no state besides the log tag.
 */
package uk.co.solrinex.multiapp.data.remote.services

import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences

class LotteryResultsFirebaseMessagingService : FirebaseMessagingService() {
    private val TAG = "LottoResultsFBMessaging"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.i(TAG, "Messaged received " + (remoteMessage.notification?.title ?: "-"))

        val builder = NotificationCompat.Builder(
            applicationContext,
            applicationContext.getString(R.string.notification_channel_id)
        )
            .setSmallIcon(R.drawable.ic_app_notification_icon)
            .setContentTitle(remoteMessage.notification?.title ?: "")
            .setContentText(remoteMessage.notification?.body ?: "")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))

        val bigText = NotificationCompat.BigTextStyle()
        builder.setStyle(bigText)

        val notificationManager = NotificationManagerCompat.from(applicationContext)

        // The id is the message's sent time in milliseconds narrowed to Int, which keeps only its
        // low 32 bits; a later message with the same narrowed value replaces the shown
        // notification instead of adding another.
        notificationManager.notify(remoteMessage.sentTime.toInt(), builder.build())
    }

    override fun onNewToken(token: String) {
        Log.i(TAG, "Token received " + token)
        AppPreferences.notificationKey = token
    }
}
