/*
 * Turns each incoming cloud message into a high-importance system notification, and logs refreshed
 * registration tokens. On Oreo and later it first registers the channel that the builder posts to.
 * It then builds a self-dismissing notification from the message's title and body and posts it
 * under one fixed id, so a newer message replaces the one shown.
 */
package com.dalrevio.ready2wall.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dalrevio.ready2wall.R

import androidx.core.app.NotificationCompat

class CloudMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                getString(R.string.default_notification_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The channel id must match the channel created above, or Oreo and later drop the
        // notification.
        val notificationBuilder = NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
        // title and text of the shown notification
        notificationBuilder.setContentTitle(remoteMessage.notification?.title ?: "")
        notificationBuilder.setContentText(remoteMessage.notification?.body ?: "")
        // default priority
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle())
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        notificationBuilder.setAutoCancel(true)
        notificationManager.notify(1, notificationBuilder.build())
    }

    /**
     * The token is only logged here and is not stored or sent anywhere.
     */
    override fun onNewToken(token: String) {
        Log.d("CloudMessaging", "Refreshed token: $token")
    }

}
