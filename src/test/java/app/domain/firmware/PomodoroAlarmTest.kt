package app.domain.firmware

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.di.AppModule
import io.lorsalin.timeflipapp_v2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PomodoroAlarmTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        // the Context that androidContext() hands the definitions
    }

    @After
    fun tearDown() = stopKoin()

    private fun startPomodoro(minutes: Int) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(
            Intent(PomodoroAlarm.POMODORO_STARTED).putExtra(PomodoroAlarm.POMODORO_STARTED, minutes))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anEndedPomodoroPostsItsNotification() {
        val before = System.currentTimeMillis()
        startPomodoro(25)
        val alarm = alarms.nextScheduledAlarm!!
        assertTrue(alarm.triggerAtTime - before in TimeUnit.MINUTES.toMillis(25)..TimeUnit.MINUTES.toMillis(25) + 5_000)

        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.notification_pomodoro_ended), shadowOf(posted).contentText)
        assertEquals(app.getString(R.string.app_name), shadowOf(posted).contentTitle)
        // the receiver cancels the alarm once it has fired
        assertNull(alarms.nextScheduledAlarm)
    }

    @Test
    fun aNewPomodoroReplacesThePendingAlarmAndZeroSetsNone() {
        startPomodoro(25)
        startPomodoro(5)
        assertEquals(1, alarms.scheduledAlarms.size)
        startPomodoro(0)
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }
}
