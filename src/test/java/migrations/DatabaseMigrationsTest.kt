/*
 * Writes a schema-1 SQLite file by hand under the name "timeflipdb", sets its version to 1, and
 * then takes LorsaLinDatabase from Koin so that the file is opened through the app's own setup.
 * The DAO queries run on a separate single-thread executor, and the test waits up to 10 seconds
 * for them. If an assertion fails there, it comes back from get as an ExecutionException, and a
 * hang comes back as a TimeoutException. Finally it reopens the file read-only to check the stored
 * version.
 */
package migrations

import android.database.sqlite.SQLiteDatabase
import app.di.AppModule
import io.lorsalin.timeflipapp_v2.data.db.LorsaLinDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** A version-1 database file opened through the app's DatabaseProvider: migrated to 4. */
@RunWith(RobolectricTestRunner::class)
class DatabaseMigrationsTest {

    @Before
    fun start() {
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun versionOneDatabaseIsMigratedToFour() {
        val app = RuntimeEnvironment.getApplication()
        // schema 1: Task without pomodoroTime, Interval in its first shape, no unique startedAt
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("timeflipdb").apply { parentFile!!.mkdirs() }, null).use { db ->
            db.execSQL("CREATE TABLE `Device` (`mac` TEXT NOT NULL, `name` TEXT NOT NULL, `calibration` INTEGER NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`mac`))")
            db.execSQL("CREATE TABLE `AssignedTask` (`mac` TEXT NOT NULL, `sideId` TEXT NOT NULL, `taskId` INTEGER NOT NULL, `localTaskId` TEXT, PRIMARY KEY(`mac`, `sideId`), FOREIGN KEY(`mac`) REFERENCES `Device`(`mac`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE TABLE `Task` (`key` INTEGER PRIMARY KEY AUTOINCREMENT, `localId` TEXT, `id` INTEGER, `name` TEXT, `color` TEXT, `icon` TEXT, `isBillable` INTEGER NOT NULL, `isPomodoro` INTEGER NOT NULL, `tag` TEXT, `isHighPriority` INTEGER NOT NULL, `hourlyRate` REAL, `currency` TEXT, `isSynced` INTEGER NOT NULL, `updatedAt` TEXT)")
            db.execSQL("CREATE INDEX `index_Task_id` ON `Task` (`id`)")
            db.execSQL("CREATE TABLE `Interval` (`id` INTEGER PRIMARY KEY, `taskId` INTEGER NOT NULL, `taskLocalId` TEXT, `duration` INTEGER NOT NULL, `startedAt` INTEGER NOT NULL)")
            // Task.key is AUTOINCREMENT, so this first row gets key 1, which the intervals below
            // point to with taskId 1. The columns left out (color, tag, rate, currency, updatedAt)
            // stay null.
            db.execSQL("INSERT INTO Task (localId, id, name, icon, isBillable, isPomodoro, isHighPriority, isSynced) VALUES ('local-1', 7, 'Write', 'WRITE', 0, 0, 0, 1)")
            // Intervals 1 and 2 share startedAt 1000 with 60 s each, and interval 3 starts at 2000
            // with 30 s. After migration one of the two rows at 1000 must be gone, leaving 2 rows.
            db.execSQL("INSERT INTO Interval (id, taskId, taskLocalId, duration, startedAt) VALUES (1, 1, 'local-1', 60, 1000), (2, 1, 'local-1', 60, 1000), (3, 1, 'local-1', 30, 2000)")
            // Sets SQLite's user_version, the number the opener compares with 4 to choose which
            // migrations to run.
            db.version = 1
        }
        val database = KoinContextHandler.get().get<LorsaLinDatabase>()
        val io = Executors.newSingleThreadExecutor()
        try {
            io.submit {
                val task = database.taskDao().findByLocalId("local-1")
                assertEquals("Write", task.name)
                assertEquals("WRITE", task.icon)
                // pomodoroTime does not exist in schema 1, so the migrated row has no value for
                // it.
                assertNull(task.pomodoroTime)
                // 3→4 keeps one interval per startedAt
                val intervals = database.intervalDao().allIntervals.sortedBy { it.startedAt }
                assertEquals(listOf(1000L, 2000L), intervals.map { it.startedAt })
                // Both duplicates at 1000 last 60 s, so this check holds whichever of the two rows
                // the migration keeps.
                assertEquals(listOf(60, 30), intervals.map { it.duration })
                assertNull(intervals[0].createdAt)
            }.get(10, TimeUnit.SECONDS)
        } finally {
            // Shutting down the executor and closing the database releases the file before it is
            // reopened read-only below.
            io.shutdown()
            database.close()
        }
        // use closes the read-only handle after it reads user_version, which must now be 4.
        assertEquals(4, SQLiteDatabase.openDatabase(app.getDatabasePath("timeflipdb").path, null, SQLiteDatabase.OPEN_READONLY).use { it.version })
    }
}
