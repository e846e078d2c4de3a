package app.domain.firmware

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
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
        // From SDK 33 a receiver of the app's own actions says it is not exported.
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(
                PomodoroExpiredReceiver(),
                IntentFilter("io.lorsalin.timeflipapp.pomodoro_expired"), Context.RECEIVER_NOT_EXPORTED)
        else context.registerReceiver(PomodoroExpiredReceiver(), IntentFilter("io.lorsalin.timeflipapp.pomodoro_expired"))
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    private var pendingIntent: PendingIntent? = null

    init {
        // A pomodoro starts when its task is assigned or edited, or its side is turned up: the
        // extra holds its minutes. A side turn (no minutes) cancels the alarm of the side before.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                schedule(intent.getIntExtra(POMODORO_STARTED, 0))
            }
        }, IntentFilter(POMODORO_STARTED).apply { addAction("io.lorsalin.timeflipapp.domain.resources.BLE_SIDE_CHANGED") })
    }

    /**
     * Sets the alarm that PomodoroExpiredReceiver waits for, [minutes] from now; a pending one is
     * replaced, and none is set for a pomodoro without time.
     */
    fun schedule(minutes: Int) {
        cancel()
        if (minutes <= 0) return
        val intent = Intent("io.lorsalin.timeflipapp.pomodoro_expired").setClass(context, PomodoroExpiredReceiver::class.java)
        val flags = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags).also {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(minutes.toLong()), it)
        }
    }

    override fun cancel() {
        // Does nothing when no alarm is pending. Clearing the field makes repeated calls harmless.
        pendingIntent?.let {
            alarmManager.cancel(it)
            pendingIntent = null
        }
    }

    companion object {
        const val POMODORO_STARTED = "io.lorsalin.timeflipapp.domain.resources.POMODORO_ASSIGNED_TASK_EDITED"
        @Deprecated("")
        val POMODORO_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(25)

    }
}
