package app.domain.firmware

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.IntentFilter
import app.data.task.dao.TaskDao
import java.util.concurrent.TimeUnit

class PomodoroAlarm constructor(
        private val context: Context,
        private val notificationManager: NotificationFactory,
        private val taskDao: TaskDao
) : NotificationCanceller {
    /**
     * The expiry receiver is registered on the first access to alarmManager, and never again.
     * cancel() touches alarmManager only when an intent is pending.
     */
    private val alarmManager by lazy {
        context.registerReceiver(
                PomodoroExpiredReceiver(),
                IntentFilter("io.lorsalin.timeflipapp.pomodoro_expired"))
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    private var pendingIntent: PendingIntent? = null

    override fun cancel() {
        // Does nothing when no alarm is pending. Clearing the field makes repeated calls harmless.
        pendingIntent?.let {
            alarmManager.cancel(it)
            pendingIntent = null
        }
    }

    companion object {
        @Deprecated("")
        val POMODORO_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(25)

    }
}
