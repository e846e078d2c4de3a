/*
 * Implements LorsaLinDatabase on Room: it builds the SQLite open helper, empties the tables on
 * request and hands out the DAOs. RoomOpenHelper calls the anonymous delegate: createAllTables for
 * a new file, onValidateSchema to compare each live table with its expected layout, and onOpen to
 * keep the handle. clearAllTables deletes inside one transaction with deferred foreign keys, then
 * compacts the file. Each DAO getter builds its DAO once, with this database as the argument, and
 * returns the cached instance afterwards.
 */
package io.lorsalin.timeflipapp_v2.data.db;

import android.content.Context;

import app.data.task.dao.AssignedTaskDao;
import app.data.task.dao.AssignedTaskDaoImpl;
import app.data.task.dao.DeviceDao;
import app.data.task.dao.DeviceDaoImpl;
import app.data.task.dao.IntervalDao;
import app.data.task.dao.IntervalDao2;
import app.data.task.dao.TaskDao;
import app.data.task.dao.TaskDaoImpl;
import app.data.task.dao.TaskWithAssignedDao;
import app.data.task.dao.TaskDaoImpl2;
import app.data.task.dao.TaskWithIntervalsDao;
import app.data.task.dao.TaskDaoImpl3;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Database with four tables: Device, AssignedTask, Task and Interval. The CREATE statements, the
 * expected descriptions in the check and the table list in createInvalidationTracker() must
 * describe the same schema, so change them together.
 */
public final class LorsaLinDatabase_Impl extends LorsaLinDatabase {
    /**
     * Each DAO is created on first request and cached; volatile lets the unlocked fast path in the
     * getters see an instance that another thread has published.
     */
    public volatile AssignedTaskDao assignedTaskDao;
    public volatile DeviceDao deviceDao;
    public volatile IntervalDao intervalDao;
    public volatile TaskDao taskDao;
    public volatile TaskWithAssignedDao taskWithAssignedDao;
    public volatile TaskWithIntervalsDao taskWithIntervalsDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built for schema version 4; RoomOpenHelper calls it to create, validate
        // and open the database, and compares the stored identity hash with the first string
        // passed after the delegate.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                SupportSQLiteDatabase database = db;
                // Devices are keyed by their mac text, and every column is NOT NULL, so a device
                // row always carries a name, a calibration value and a password.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Device` (`mac` TEXT NOT NULL, `name` TEXT NOT NULL, `calibration` INTEGER NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`mac`))");
                SupportSQLiteDatabase database2 = db;
                // One assignment per device side: the key is the pair (mac, sideId), and deleting
                // a Device row is declared to cascade to its assignments. localTaskId is the only
                // nullable column.
                database2.execSQL("CREATE TABLE IF NOT EXISTS `AssignedTask` (`mac` TEXT NOT NULL, `sideId` TEXT NOT NULL, `taskId` INTEGER NOT NULL, `localTaskId` TEXT, PRIMARY KEY(`mac`, `sideId`), FOREIGN KEY(`mac`) REFERENCES `Device`(`mac`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // key is an AUTOINCREMENT rowid, so SQLite never reuses a key after a delete; id
                // and localId are nullable, so either may be absent.
                database2.execSQL("CREATE TABLE IF NOT EXISTS `Task` (`key` INTEGER PRIMARY KEY AUTOINCREMENT, `localId` TEXT, `id` INTEGER, `name` TEXT, `color` TEXT, `icon` TEXT, `isBillable` INTEGER NOT NULL, `isPomodoro` INTEGER NOT NULL, `tag` TEXT, `isHighPriority` INTEGER NOT NULL, `hourlyRate` REAL, `currency` TEXT, `isSynced` INTEGER NOT NULL, `updatedAt` TEXT, `pomodoroTime` INTEGER)");
                // A non-unique index for lookups by id; several rows may share an id or leave it
                // null.
                database2.execSQL("CREATE INDEX IF NOT EXISTS `index_Task_id` ON `Task` (`id`)");
                // id is INTEGER PRIMARY KEY without NOT NULL, so it aliases the rowid, and SQLite
                // assigns one when a row is inserted with a null id.
                database2.execSQL("CREATE TABLE IF NOT EXISTS `Interval` (`id` INTEGER, `startedAt` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `taskId` INTEGER NOT NULL, `taskLocalId` TEXT, `extId` INTEGER, `delDate` INTEGER, `createdAt` INTEGER, PRIMARY KEY(`id`))");
                // At most one interval may have a given startedAt value; a second insert with the
                // same value conflicts.
                database2.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `uidx_startedAt` ON `Interval` (`startedAt`)");
                database2.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in row 42 of room_master_table; RoomOpenHelper receives
                // the same string and compares the two when the database is opened.
                database2.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '727b9dc1bfb0dd44ab7013c4f9a250da')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the four entity tables are dropped; room_master_table stays.
                db.execSQL("DROP TABLE IF EXISTS `Device`");
                db.execSQL("DROP TABLE IF EXISTS `AssignedTask`");
                db.execSQL("DROP TABLE IF EXISTS `Task`");
                db.execSQL("DROP TABLE IF EXISTS `Interval`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks is null when no RoomDatabase.Callback was registered, and then the
                // loop is skipped.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback roomCallback : mCallbacks) {
                        roomCallback.onCreate(db);
                    }
                }
            }

            // Keeps the opened database and starts the invalidation tracker, which the LiveData
            // queries of the DAOs rely on to refresh after a write.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback roomCallback : mCallbacks) {
                        roomCallback.onOpen(db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column takes the name, the type, a NOT NULL flag and the column's position
                // in the primary key, with 0 meaning it is not part of the key; here mac is
                // position 1 of the Device key.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(4);
                hashMap.put("mac", new TableInfo.Column("mac", "TEXT", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("calibration", new TableInfo.Column("calibration", "INTEGER", true, 0, null, 1));
                hashMap.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, 1));
                TableInfo expected = new TableInfo("Device", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(db, "Device");
                // TableInfo.read describes the table as it exists in the file. Any difference in
                // columns, foreign keys or indices fails validation at the first table that
                // differs, and the message shows both descriptions.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "Device(io.lorsalin.timeflipapp_v2.data.model.DataDevice).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(4);
                hashMap2.put("mac", new TableInfo.Column("mac", "TEXT", true, 1, null, 1));
                // Positions 1 and 2 follow the order of PRIMARY KEY(`mac`, `sideId`) in the CREATE
                // statement.
                hashMap2.put("sideId", new TableInfo.Column("sideId", "TEXT", true, 2, null, 1));
                hashMap2.put("taskId", new TableInfo.Column("taskId", "INTEGER", true, 0, null, 1));
                hashMap2.put("localTaskId", new TableInfo.Column("localTaskId", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(1);
                // The arguments are the referenced table, the ON DELETE action, the ON UPDATE
                // action, the local columns and the referenced columns, matching the clause in the
                // CREATE statement.
                hashSet.add(new TableInfo.ForeignKey("Device", "CASCADE", "NO ACTION", Arrays.asList("mac"), Arrays.asList("mac")));
                TableInfo expected2 = new TableInfo("AssignedTask", hashMap2, hashSet, new HashSet<TableInfo.Index>(0));
                TableInfo existing2 = TableInfo.read(db, "AssignedTask");
                if (!expected2.equals(existing2)) {
                    return new RoomOpenHelper.ValidationResult(false, "AssignedTask(io.lorsalin.timeflipapp_v2.data.model.DataAssignedTask).\n Expected:\n" + expected2 + "\n Found:\n" + existing2);
                }
                HashMap<String, TableInfo.Column> hashMap3 = new HashMap<>(15);
                // key is not marked NOT NULL because its CREATE statement leaves that out, even
                // though SQLite fills the value in.
                hashMap3.put("key", new TableInfo.Column("key", "INTEGER", false, 1, null, 1));
                hashMap3.put("localId", new TableInfo.Column("localId", "TEXT", false, 0, null, 1));
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
                hashMap3.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap3.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
                hashMap3.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
                hashMap3.put("isBillable", new TableInfo.Column("isBillable", "INTEGER", true, 0, null, 1));
                hashMap3.put("isPomodoro", new TableInfo.Column("isPomodoro", "INTEGER", true, 0, null, 1));
                hashMap3.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
                hashMap3.put("isHighPriority", new TableInfo.Column("isHighPriority", "INTEGER", true, 0, null, 1));
                hashMap3.put("hourlyRate", new TableInfo.Column("hourlyRate", "REAL", false, 0, null, 1));
                hashMap3.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, 1));
                hashMap3.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, 1));
                hashMap3.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, 1));
                hashMap3.put("pomodoroTime", new TableInfo.Column("pomodoroTime", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet2 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet3 = new HashSet<>(1);
                // false marks index_Task_id as not unique, matching its plain CREATE INDEX.
                hashSet3.add(new TableInfo.Index("index_Task_id", false, Arrays.asList("id")));
                TableInfo expected3 = new TableInfo("Task", hashMap3, hashSet2, hashSet3);
                TableInfo existing3 = TableInfo.read(db, "Task");
                if (!expected3.equals(existing3)) {
                    return new RoomOpenHelper.ValidationResult(false, "Task(io.lorsalin.timeflipapp_v2.data.model.DataTask).\n Expected:\n" + expected3 + "\n Found:\n" + existing3);
                }
                HashMap<String, TableInfo.Column> hashMap4 = new HashMap<>(8);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap4.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", true, 0, null, 1));
                hashMap4.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                hashMap4.put("taskId", new TableInfo.Column("taskId", "INTEGER", true, 0, null, 1));
                hashMap4.put("taskLocalId", new TableInfo.Column("taskLocalId", "TEXT", false, 0, null, 1));
                hashMap4.put("extId", new TableInfo.Column("extId", "INTEGER", false, 0, null, 1));
                hashMap4.put("delDate", new TableInfo.Column("delDate", "INTEGER", false, 0, null, 1));
                hashMap4.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet4 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet5 = new HashSet<>(1);
                // true matches the CREATE UNIQUE INDEX for uidx_startedAt.
                hashSet5.add(new TableInfo.Index("uidx_startedAt", true, Arrays.asList("startedAt")));
                TableInfo expected4 = new TableInfo("Interval", hashMap4, hashSet4, hashSet5);
                TableInfo existing4 = TableInfo.read(db, "Interval");
                if (!expected4.equals(existing4)) {
                    return new RoomOpenHelper.ValidationResult(false, "Interval(io.lorsalin.timeflipapp_v2.data.model.DataInterval).\n Expected:\n" + expected4 + "\n Found:\n" + existing4);
                }
                // All four tables matched, so the schema is reported valid.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "727b9dc1bfb0dd44ab7013c4f9a250da", "90305b9a9261c7c06bb3d495a4939d02");
        Context context = configuration.context;
        String str = configuration.name;
        // A null context fails with IllegalArgumentException. The name comes from the
        // configuration, and a null name gives SupportSQLiteOpenHelper an in-memory database.
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(callback).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Foreign keys are checked only at commit, so deleting Device before AssignedTask
            // cannot fail partway through.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            db.execSQL("DELETE FROM `Device`");
            db.execSQL("DELETE FROM `AssignedTask`");
            db.execSQL("DELETE FROM `Task`");
            db.execSQL("DELETE FROM `Interval`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction rolls back unless setTransactionSuccessful was reached, so an
            // exception from any DELETE leaves all four tables as they were.
            super.endTransaction();
            // After the transaction, a full WAL checkpoint and then VACUUM shrink the file; VACUUM
            // runs only outside a transaction because SQLite refuses it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps declare no shadow tables and no views, so each listed table name
        // stands only for itself.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "Device", "AssignedTask", "Task", "Interval");
    }

    @Override
    public AssignedTaskDao assignedTaskDao() {
        AssignedTaskDao assignedTaskDao;
        // Double-checked creation: the first read skips the lock once the DAO exists, and the
        // second check under the lock stops two threads from each building one.
        if (this.assignedTaskDao != null) {
            return this.assignedTaskDao;
        }
        synchronized (this) {
            if (this.assignedTaskDao == null) {
                // Each DAO receives this database and runs its queries through it.
                this.assignedTaskDao = new AssignedTaskDaoImpl(this);
            }
            assignedTaskDao = this.assignedTaskDao;
        }
        return assignedTaskDao;
    }

    @Override
    public DeviceDao deviceDao() {
        // Same lazy pattern as assignedTaskDao(), locking on the same object, so first calls to
        // different DAO getters also wait on each other.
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
    public IntervalDao intervalDao() {
        IntervalDao intervalDao;
        if (this.intervalDao != null) {
            return this.intervalDao;
        }
        synchronized (this) {
            if (this.intervalDao == null) {
                // IntervalDao is served by IntervalDao2; callers only see the interface type.
                this.intervalDao = new IntervalDao2(this);
            }
            intervalDao = this.intervalDao;
        }
        return intervalDao;
    }

    @Override
    public TaskDao taskDao() {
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
    public TaskWithAssignedDao taskWithAssignedDao() {
        TaskWithAssignedDao taskWithAssignedDao;
        if (this.taskWithAssignedDao != null) {
            return this.taskWithAssignedDao;
        }
        synchronized (this) {
            if (this.taskWithAssignedDao == null) {
                this.taskWithAssignedDao = new TaskDaoImpl2(this);
            }
            taskWithAssignedDao = this.taskWithAssignedDao;
        }
        return taskWithAssignedDao;
    }

    @Override
    public TaskWithIntervalsDao taskWithIntervalsDao() {
        TaskWithIntervalsDao taskWithIntervalsDao;
        if (this.taskWithIntervalsDao != null) {
            return this.taskWithIntervalsDao;
        }
        synchronized (this) {
            if (this.taskWithIntervalsDao == null) {
                this.taskWithIntervalsDao = new TaskDaoImpl3(this);
            }
            taskWithIntervalsDao = this.taskWithIntervalsDao;
        }
        return taskWithIntervalsDao;
    }
}
