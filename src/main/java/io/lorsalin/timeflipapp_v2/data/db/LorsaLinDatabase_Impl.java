package io.lorsalin.timeflipapp_v2.data.db;

import android.content.Context;

import app.data.task.dao.AssignedTaskDao;
import app.data.task.dao.AssignedTaskDaoImpl;
import app.data.task.dao.DeviceDao;
import app.data.task.dao.DeviceDaoImpl;
import app.data.task.dao.IntervalDao;
import app.ble.data.local.dao.IntervalDaoImpl;
import app.data.task.dao.TaskDao;
import app.data.task.dao.TaskDaoImpl;
import app.data.task.dao.TaskWithAssignedDao;
import app.ble.data.local.dao.TaskWithAssignedDaoImpl;
import app.data.task.dao.TaskWithIntervalsDao;
import app.ble.data.local.dao.TaskWithIntervalsDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import v.u.g;
import v.u.i;
import v.u.p.d;
import v.w.a.b;
import v.w.a.c;

/**
 * Database with four tables: Device, AssignedTask, Task and Interval. The CREATE statements, the
 * expected descriptions in the check and the table list in d() must describe the same schema, so
 * change them together.
 */
public final class LorsaLinDatabase_Impl extends LorsaLinDatabase {
    /**
     * volatile lets the getters below skip the lock once a DAO is set and still see it fully
     * constructed.
     */
    public volatile AssignedTaskDao assignedTaskDao;
    public volatile DeviceDao deviceDao;
    public volatile IntervalDao intervalDao;
    public volatile TaskDao taskDao;
    public volatile TaskWithAssignedDao taskWithAssignedDao;
    public volatile TaskWithIntervalsDao taskWithIntervalsDao;

    @Override
    public c e(v.u.a configuration) {
        // The hash inserted into room_master_table and the first hash string passed after this
        // callback are the same value. Keep both copies equal when the schema changes.
        i callback = new i(configuration, new i.a(4) {
            @Override
            public void a(b db) {
                v.w.a.f.a database = (v.w.a.f.a) db;
                // IF NOT EXISTS keeps these statements harmless on a file where some of the tables
                // are already present.
                database.f.execSQL("CREATE TABLE IF NOT EXISTS `Device` (`mac` TEXT NOT NULL, `name` TEXT NOT NULL, `calibration` INTEGER NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`mac`))");
                v.w.a.f.a database2 = (v.w.a.f.a) db;
                // Each device holds at most one row per sideId. Deleting a Device deletes its
                // AssignedTask rows, but only while SQLite foreign-key enforcement is on. Changing
                // a mac is not carried over.
                database2.f.execSQL("CREATE TABLE IF NOT EXISTS `AssignedTask` (`mac` TEXT NOT NULL, `sideId` TEXT NOT NULL, `taskId` INTEGER NOT NULL, `localTaskId` TEXT, PRIMARY KEY(`mac`, `sideId`), FOREIGN KEY(`mac`) REFERENCES `Device`(`mac`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Only key is the primary key, and SQLite assigns it. Both id and localId may be
                // null.
                database2.f.execSQL("CREATE TABLE IF NOT EXISTS `Task` (`key` INTEGER PRIMARY KEY AUTOINCREMENT, `localId` TEXT, `id` INTEGER, `name` TEXT, `color` TEXT, `icon` TEXT, `isBillable` INTEGER NOT NULL, `isPomodoro` INTEGER NOT NULL, `tag` TEXT, `isHighPriority` INTEGER NOT NULL, `hourlyRate` REAL, `currency` TEXT, `isSynced` INTEGER NOT NULL, `updatedAt` TEXT, `pomodoroTime` INTEGER)");
                // index_Task_id is not unique, so several Task rows may share one id.
                database2.f.execSQL("CREATE INDEX IF NOT EXISTS `index_Task_id` ON `Task` (`id`)");
                // A table-level PRIMARY KEY on a single INTEGER column makes id an alias for the
                // rowid. Inserting a null id therefore gets the next rowid instead of storing
                // null.
                database2.f.execSQL("CREATE TABLE IF NOT EXISTS `Interval` (`id` INTEGER, `startedAt` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `taskId` INTEGER NOT NULL, `taskLocalId` TEXT, `extId` INTEGER, `delDate` INTEGER, `createdAt` INTEGER, PRIMARY KEY(`id`))");
                // No two intervals may share a startedAt value, and inserting a duplicate violates
                // this index.
                database2.f.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `uidx_startedAt` ON `Interval` (`startedAt`)");
                // Row id 42 is the only row written here. INSERT OR REPLACE overwrites it instead
                // of adding another.
                database2.f.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database2.f.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '727b9dc1bfb0dd44ab7013c4f9a250da')");
            }

            // Returns a failing result for the first table whose columns, foreign keys or indices
            // differ from what the CREATE statements produce. It succeeds only when all four
            // tables match.
            @Override
            public i.b b(b db) {
                HashMap<String, d.a> hashMap = new HashMap<>(4);
                // The true/false values follow NOT NULL in the CREATE statement, and 0 marks a
                // column outside the primary key.
                hashMap.put("mac", new d.a("mac", "TEXT", true, 1, null, 1));
                hashMap.put("name", new d.a("name", "TEXT", true, 0, null, 1));
                hashMap.put("calibration", new d.a("calibration", "INTEGER", true, 0, null, 1));
                hashMap.put("password", new d.a("password", "TEXT", true, 0, null, 1));
                d expected = new d("Device", hashMap, new HashSet<d.b>(0), new HashSet<d.d_2>(0));
                d existing = d.a(db, "Device");
                if (!expected.equals(existing)) {
                    // The message names the table and its model class and prints both
                    // descriptions, so a mismatch can be traced to a column.
                    return new i.b(false, "Device(io.lorsalin.timeflipapp_v2.data.model.DataDevice).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                HashMap<String, d.a> hashMap2 = new HashMap<>(4);
                hashMap2.put("mac", new d.a("mac", "TEXT", true, 1, null, 1));
                // The 1 on mac and 2 on sideId follow the key order PRIMARY KEY(mac, sideId).
                hashMap2.put("sideId", new d.a("sideId", "TEXT", true, 2, null, 1));
                hashMap2.put("taskId", new d.a("taskId", "INTEGER", true, 0, null, 1));
                hashMap2.put("localTaskId", new d.a("localTaskId", "TEXT", false, 0, null, 1));
                HashSet<d.b> hashSet = new HashSet<>(1);
                // This must mirror the FOREIGN KEY clause: Device(mac), ON DELETE CASCADE, ON
                // UPDATE NO ACTION.
                hashSet.add(new d.b("Device", "CASCADE", "NO ACTION", Arrays.asList("mac"), Arrays.asList("mac")));
                d expected2 = new d("AssignedTask", hashMap2, hashSet, new HashSet<d.d_2>(0));
                d existing2 = d.a(db, "AssignedTask");
                if (!expected2.equals(existing2)) {
                    return new i.b(false, "AssignedTask(io.lorsalin.timeflipapp_v2.data.model.DataAssignedTask).\n Expected:\n" + expected2 + "\n Found:\n" + existing2);
                }
                HashMap<String, d.a> hashMap3 = new HashMap<>(15);
                // key is false here because the CREATE statement gives it no NOT NULL.
                hashMap3.put("key", new d.a("key", "INTEGER", false, 1, null, 1));
                hashMap3.put("localId", new d.a("localId", "TEXT", false, 0, null, 1));
                hashMap3.put("id", new d.a("id", "INTEGER", false, 0, null, 1));
                hashMap3.put("name", new d.a("name", "TEXT", false, 0, null, 1));
                hashMap3.put("color", new d.a("color", "TEXT", false, 0, null, 1));
                hashMap3.put("icon", new d.a("icon", "TEXT", false, 0, null, 1));
                hashMap3.put("isBillable", new d.a("isBillable", "INTEGER", true, 0, null, 1));
                hashMap3.put("isPomodoro", new d.a("isPomodoro", "INTEGER", true, 0, null, 1));
                hashMap3.put("tag", new d.a("tag", "TEXT", false, 0, null, 1));
                hashMap3.put("isHighPriority", new d.a("isHighPriority", "INTEGER", true, 0, null, 1));
                hashMap3.put("hourlyRate", new d.a("hourlyRate", "REAL", false, 0, null, 1));
                hashMap3.put("currency", new d.a("currency", "TEXT", false, 0, null, 1));
                hashMap3.put("isSynced", new d.a("isSynced", "INTEGER", true, 0, null, 1));
                hashMap3.put("updatedAt", new d.a("updatedAt", "TEXT", false, 0, null, 1));
                hashMap3.put("pomodoroTime", new d.a("pomodoroTime", "INTEGER", false, 0, null, 1));
                HashSet<d.b> hashSet2 = new HashSet<>(0);
                HashSet<d.d_2> hashSet3 = new HashSet<>(1);
                // false because index_Task_id was created without UNIQUE.
                hashSet3.add(new d.d_2("index_Task_id", false, Arrays.asList("id")));
                d expected3 = new d("Task", hashMap3, hashSet2, hashSet3);
                d existing3 = d.a(db, "Task");
                if (!expected3.equals(existing3)) {
                    return new i.b(false, "Task(io.lorsalin.timeflipapp_v2.data.model.DataTask).\n Expected:\n" + expected3 + "\n Found:\n" + existing3);
                }
                HashMap<String, d.a> hashMap4 = new HashMap<>(8);
                hashMap4.put("id", new d.a("id", "INTEGER", false, 1, null, 1));
                hashMap4.put("startedAt", new d.a("startedAt", "INTEGER", true, 0, null, 1));
                hashMap4.put("duration", new d.a("duration", "INTEGER", true, 0, null, 1));
                hashMap4.put("taskId", new d.a("taskId", "INTEGER", true, 0, null, 1));
                hashMap4.put("taskLocalId", new d.a("taskLocalId", "TEXT", false, 0, null, 1));
                hashMap4.put("extId", new d.a("extId", "INTEGER", false, 0, null, 1));
                hashMap4.put("delDate", new d.a("delDate", "INTEGER", false, 0, null, 1));
                hashMap4.put("createdAt", new d.a("createdAt", "INTEGER", false, 0, null, 1));
                HashSet<d.b> hashSet4 = new HashSet<>(0);
                HashSet<d.d_2> hashSet5 = new HashSet<>(1);
                // true to match CREATE UNIQUE INDEX uidx_startedAt.
                hashSet5.add(new d.d_2("uidx_startedAt", true, Arrays.asList("startedAt")));
                d expected4 = new d("Interval", hashMap4, hashSet4, hashSet5);
                d existing4 = d.a(db, "Interval");
                if (!expected4.equals(existing4)) {
                    return new i.b(false, "Interval(io.lorsalin.timeflipapp_v2.data.model.DataInterval).\n Expected:\n" + expected4 + "\n Found:\n" + existing4);
                }
                return new i.b(true, null);
            }
        }, "727b9dc1bfb0dd44ab7013c4f9a250da", "90305b9a9261c7c06bb3d495a4939d02");
        // A null context stops here with IllegalArgumentException, and no helper is built.
        Context context = configuration.b;
        String str = configuration.c;
        if (context != null) {
            return configuration.a.a(new c.b(context, str, callback));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public g d() {
        // Lists the same four tables as the CREATE statements, so a new table must be added here
        // as well.
        return new g(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "Device", "AssignedTask", "Task", "Interval");
    }

    @Override
    public AssignedTaskDao getAssignedTaskDao() {
        // Double-checked: the first read avoids the lock, and the second read inside it stops two
        // threads from each building a DAO. Every getter below follows the same pattern.
        AssignedTaskDao assignedTaskDao;
        if (this.assignedTaskDao != null) {
            return this.assignedTaskDao;
        }
        synchronized (this) {
            if (this.assignedTaskDao == null) {
                this.assignedTaskDao = new AssignedTaskDaoImpl(this);
            }
            assignedTaskDao = this.assignedTaskDao;
        }
        return assignedTaskDao;
    }

    @Override
    public DeviceDao getDeviceDao() {
        DeviceDao deviceDao;
        if (this.deviceDao != null) {
            return this.deviceDao;
        }
        synchronized (this) {
            if (this.deviceDao == null) {
                this.deviceDao = new DeviceDaoImpl(this);
            }
            deviceDao = this.deviceDao;
        }
        return deviceDao;
    }

    @Override
    public IntervalDao getIntervalDao() {
        IntervalDao intervalDao;
        if (this.intervalDao != null) {
            return this.intervalDao;
        }
        synchronized (this) {
            if (this.intervalDao == null) {
                this.intervalDao = new IntervalDaoImpl(this);
            }
            intervalDao = this.intervalDao;
        }
        return intervalDao;
    }

    @Override
    public TaskDao getTaskDao() {
        TaskDao taskDao;
        if (this.taskDao != null) {
            return this.taskDao;
        }
        synchronized (this) {
            if (this.taskDao == null) {
                this.taskDao = new TaskDaoImpl(this);
            }
            taskDao = this.taskDao;
        }
        return taskDao;
    }

    @Override
    public TaskWithAssignedDao getTaskWithAssignedDao() {
        TaskWithAssignedDao taskWithAssignedDao;
        if (this.taskWithAssignedDao != null) {
            return this.taskWithAssignedDao;
        }
        synchronized (this) {
            if (this.taskWithAssignedDao == null) {
                this.taskWithAssignedDao = new TaskWithAssignedDaoImpl(this);
            }
            taskWithAssignedDao = this.taskWithAssignedDao;
        }
        return taskWithAssignedDao;
    }

    @Override
    public TaskWithIntervalsDao getTaskWithIntervalsDao() {
        TaskWithIntervalsDao taskWithIntervalsDao;
        if (this.taskWithIntervalsDao != null) {
            return this.taskWithIntervalsDao;
        }
        synchronized (this) {
            if (this.taskWithIntervalsDao == null) {
                this.taskWithIntervalsDao = new TaskWithIntervalsDaoImpl(this);
            }
            taskWithIntervalsDao = this.taskWithIntervalsDao;
        }
        return taskWithIntervalsDao;
    }
}
