/*
 * Builds a new notification each time notification is read, titled with the app name. On Android O
 * and later it first registers the low-importance channel it posts to; the text names the current
 * drama from DramaPlayImpl's playTitle when that is set and not empty.
 */
package com.dalralor.mvio.common

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dalralor.mvio.AlralinApplication
import com.dalralor.mvio.R
import com.dalralor.mvio.common.drama.DramaPlayImpl

/**
 * Builds the notification shown while the app is in the background: the app name and, when a
 * drama is playing, its title.
 */
class NotificationService {
    val notification: Notification
        get() {
            val context = AlralinApplication.context
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Registering an existing channel id again creates no second channel, it only
                // updates the existing one.
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
            }
            val title = DramaPlayImpl.instance.playTitle.value
            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
            if (!title.isNullOrEmpty()) builder.setContentText(context.getString(R.string.notification_playing, title))
            return builder.build()
        }

    companion object {
        const val CHANNEL_ID = "play"
    }
}
