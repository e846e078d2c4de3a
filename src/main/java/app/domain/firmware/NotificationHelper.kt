/*
 * Builds and posts the app's notifications through a single channel with ID "default". The
 * constructor creates that channel on Android O and later, where a notification needs a registered
 * channel to be shown. createNotification returns a preconfigured builder that the caller can
 * still change. showNotification builds it and posts it under the caller's id, so posting again
 * with the same id replaces the earlier notification.
 */
package app.domain.firmware

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import io.lorsalin.timeflipapp_v2.R

class NotificationHelper(private val context: Context) : NotificationFactory {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel("default", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT).also {
                it.description = context.getString(R.string.app_name)
            }
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * A null or blank title falls back to the app name; a blank message leaves out both the text
     * and the expanded style.
     */
    override fun createNotification(message: String, title: String?, sound: Boolean): NotificationCompat.Builder = NotificationCompat.Builder(context, "default").also { builder ->
        if (sound) {
            builder.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
        }
        builder.setSmallIcon(io.lorsalin.timeflipapp_v2.R.drawable.ic_notification)

        builder.setContentTitle(
                if (!title.isNullOrBlank()) title else context.getString(R.string.app_name)
        )
        builder.setAutoCancel(true)
        builder.setGroup("lorsalin.notifications.group")

        if (message.isNotBlank()) {
            builder.setContentText(message)

            builder.setStyle(
                    NotificationCompat.BigTextStyle()
                            .bigText(message)
            )
        }

    }

    override fun showNotification(id: Int, builder: NotificationCompat.Builder, flags: Int) {
        notificationManager.notify(id, builder.build().apply {
            // The caller's flags are ORed in, so flags the builder set, such as auto-cancel, stay;
            // passing 0 keeps them unchanged.
            this.flags = flags or this.flags
        })
    }

}
