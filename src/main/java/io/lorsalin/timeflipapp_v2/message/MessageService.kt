/*
 * Receives Firebase push messages and acts on their "type" field. An update-task message replaces
 * the locally stored task with the same local id. If that task is assigned to a side for the
 * session's local id, that side's settings are refreshed. When it is the side now up, the pomodoro
 * alarm is cancelled or the new pomodoro length is broadcast. Create and delete interval messages
 * each end in a local broadcast.
 */
package io.lorsalin.timeflipapp_v2.message

import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.LorsaLinStorage
import app.data.task.dao.AssignedTaskDao
import app.data.task.dao.IntervalDao
import app.data.task.dao.TaskDao
import app.message.MessageType
import app.auth2.AuthService
import app.lorsalin.viewmodel.LorsaLinViewModel
import app.domain.firmware.NotificationCanceller
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import io.lorsalin.timeflipapp_v2.data.model.DataTask
import io.lorsalin.timeflipapp_v2.domain.models.Currency
import org.koin.core.KoinComponent
import org.koin.core.inject

class MessageService : FirebaseMessagingService(), KoinComponent {
    private val gson by inject<Gson>()
    private val taskRepository by inject<TaskDao>()
    private val timeIntervalRepository by inject<IntervalDao>()
    private val session by inject<LorsaLinStorage>()
    private val assignedTaskRepository by inject<AssignedTaskDao>()
    private val pomodoroNotifier by inject<LorsaLinViewModel>()
    private val pushTokenRegistrar by inject<AuthService>()
    private val pomodoroAlarm by inject<NotificationCanceller>()

    override fun onMessageReceived(message: RemoteMessage) {
        Log.i("MessageService", "Message received: ${message.data}")
        val messageType = message.data["type"]
        // A missing or empty type stops here, and a type matching no branch below is ignored as
        // well.
        if (messageType.isNullOrEmpty()) return
        when (messageType!!) {
            MessageType.UPDATE_TASK.toString() -> {
                // Parsing into a plain Map leaves every JSON number as Gson's default Double,
                // which is why id, hourlyRate and pomodoroTime are cast to Double and then
                // converted.
                val taskFromServer = gson.fromJson(message.data["task"], Map::class.java)
                // A task not found locally is ignored, so a server update never creates a new row.
                val storedTask = taskRepository.findByLocalId(taskFromServer["localId"] as String) ?: return
                // isBillable falls back to false when absent, whereas isHighPriority, isPomodoro
                // and isSynced use non-null casts and throw if the payload omits them. Currency
                // must match a Currency constant name, or valueOf throws.
                val task = DataTask(
                        id = (taskFromServer["id"] as Double).toLong(),
                        name = taskFromServer["name"] as String?,
                        color = taskFromServer["color"] as String?,
                        icon = taskFromServer["icon"] as String?,
                        isBillable = taskFromServer["isBillable"] as Boolean? ?: false,
                        isHighPriority = taskFromServer["isHighPriority"] as Boolean,
                        tag = taskFromServer["tag"] as String?,
                        hourlyRate = (taskFromServer["hourlyRate"] as Double?)?.toFloat(),
                        currency = (taskFromServer["currency"] as String?)?.let { Currency.valueOf(it) },
                        isPomodoro = taskFromServer["isPomodoro"] as Boolean,
                        isSynced = taskFromServer["isSynced"] as Boolean,
                        pomodoroTime = (taskFromServer["pomodoroTime"] as Double?)?.toInt()
                )
                task.localId = taskFromServer["localId"] as String
                // The key comes from the stored row, not from the payload, and is set before the
                // row is written.
                task.key = storedTask.key
                taskRepository.update(task)
                // Only a task assigned to a side for this session goes further; otherwise the work
                // ends after the database write.
                val existingAssignedTask = assignedTaskRepository.getByMacAndLocalTaskId(session.localId, task.localId)
                        ?: return
                // Side settings are pushed for whichever side holds the task, even when that side
                // is not the one currently up.
                pomodoroNotifier.setSideSettings(existingAssignedTask.sideId.toInt(), task.color, task.isPomodoro, task.pomodoroTime) {}
                // The pomodoro alarm follows the up side's task only: a pomodoro switched off there
                // cancels it
                if (existingAssignedTask.sideId.toInt() != pomodoroNotifier.getCurrentSide()) return
                // Example: with pomodoro on and pomodoroTime 25, the alarm is kept and 25 is
                // broadcast. With pomodoro off, the alarm is cancelled and nothing is sent. With
                // pomodoro on but pomodoroTime null or 0, neither happens.
                if (!task.isPomodoro) pomodoroAlarm.cancel()
                task.pomodoroTime?.takeIf { task.isPomodoro }?.let { pomodoroTime ->
                    if (pomodoroTime > 0) {
                        val localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
                        val intent = Intent("io.lorsalin.timeflipapp.domain.resources.POMODORO_ASSIGNED_TASK_EDITED")
                        intent.putExtra("io.lorsalin.timeflipapp.domain.resources.POMODORO_ASSIGNED_TASK_EDITED", pomodoroTime)
                        localBroadcastManager.sendBroadcast(intent)
                    }
                }
            }
            MessageType.DELETE_TIME_INTERVALS.toString() -> {
                val timeIntervalsFromServer = gson.fromJson(message.data["timeIntervals"], Array<TimeIntervalDto>::class.java)

                if (timeIntervalsFromServer.isNotEmpty()) {
                    timeIntervalsFromServer.forEach { deletedTimeInterval ->
                        deletedTimeInterval.localId as String
                    }
                }
                // The broadcast goes out with no extras, whether or not the array held any
                // entries.
                val localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
                localBroadcastManager.sendBroadcast(Intent("io.lorsalin.timeflipapp.domain.resources.MESSAGE_WITH_INTERVALS_IS_RECEIVED"))
            }
            // Handled like deletions and ends in the same broadcast.
            MessageType.CREATE_TIME_INTERVALS.toString() -> {
                val timeIntervalsFromServer = gson.fromJson(message.data["timeIntervals"], Array<TimeIntervalDto>::class.java)
                if (timeIntervalsFromServer.isNotEmpty()) {
                    timeIntervalsFromServer.forEach { receivedTimeInterval ->
                        receivedTimeInterval.localId as String
                    }
                }
                val localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
                localBroadcastManager.sendBroadcast(Intent("io.lorsalin.timeflipapp.domain.resources.MESSAGE_WITH_INTERVALS_IS_RECEIVED"))
            }
        }
    }

    override fun onNewToken(token: String) {
        // A new token is registered with the auth service and stored in the session only while the
        // session reports paused; otherwise it is dropped.
        if (session.isPaused) {
            pushTokenRegistrar.addMessagingToken(token)
            session.deviceName = token
        }
    }

    class TimeIntervalDto {
        // Backed by a field, so Gson fills it
        val localId: String? = null
    }
}
