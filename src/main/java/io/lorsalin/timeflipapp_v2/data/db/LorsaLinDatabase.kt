/*
 * Declares a Room database whose abstract accessors hand out the task, assigned-task, device and
 * interval DAOs, plus two DAOs for tasks joined with their intervals or assignments; callers reach
 * persistence through these methods.
 */
package io.lorsalin.timeflipapp_v2.data.db

import androidx.room.RoomDatabase
import app.data.task.dao.AssignedTaskDao
import app.data.task.dao.DeviceDao
import app.data.task.dao.IntervalDao
import app.data.task.dao.TaskDao
import app.data.task.dao.TaskWithAssignedDao
import app.data.task.dao.TaskWithIntervalsDao

abstract class LorsaLinDatabase : RoomDatabase() {
    abstract fun taskDao(): TaskDao
    abstract fun assignedTaskDao(): AssignedTaskDao
    abstract fun deviceDao(): DeviceDao
    abstract fun intervalDao(): IntervalDao
    abstract fun taskWithIntervalsDao(): TaskWithIntervalsDao
    abstract fun taskWithAssignedDao(): TaskWithAssignedDao
}
