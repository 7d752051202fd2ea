package com.dalrevio.ready2wall.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dalrevio.ready2wall.R

import k.i.e.h
import k.i.e.i_2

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
            // Repeating this for each message creates no duplicate, and an existing channel keeps
            // its importance.
            notificationManager.createNotificationChannel(channel)
        }

        // Must use the same channel id as above, or Oreo and later post nothing.
        val notificationBuilder = i_2(this, getString(R.string.default_notification_channel_id))
        // title and text of the shown notification
        notificationBuilder.e(remoteMessage.notification?.title ?: "")
        notificationBuilder.d(remoteMessage.notification?.body ?: "")
        // default priority
        notificationBuilder.i = 0
        notificationBuilder.h(h())
        notificationBuilder.g(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        notificationBuilder.u.icon = R.mipmap.ic_launcher
        notificationBuilder.c(true)
        // Fixed id 1, so each new message replaces the previous notification instead of stacking.
        notificationManager.notify(1, notificationBuilder.a())
    }

    override fun onNewToken(token: String) {
        Log.d("CloudMessaging", "Refreshed token: $token")
    }

}
