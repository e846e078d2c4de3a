/*
 * Holds the Room schema migrations from version 1 to 4 as @JvmField fields. Version 2 rewrites
 * task icon values and rebuilds Interval with three extra nullable columns, version 3 adds a Task
 * column, and version 4 allows only one Interval per startedAt.
 */
package migrations

import android.annotation.SuppressLint
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.ble.BleConstants
import io.lorsalin.timeflipapp_v2.app.App
import io.lorsalin.timeflipapp_v2.data.model.Icon

object DatabaseMigrations {
    @JvmField
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        @SuppressLint("DefaultLocale")
        override fun migrate(database: SupportSQLiteDatabase) = with(database) {

            // Replace stored icon enum names with the string of the matching icon_<name> member
            for (icon in Icon.values()) {
                (BleConstants::class.members.firstOrNull {
                    // The first member named icon_ plus the lowercased enum name is called. If
                    // there is no such member, or the result is null, that icon's rows are left
                    // unchanged.
                    it.name == "icon_${icon.name.lowercase()}"
                }?.call() as Int?)?.let {
                    execSQL(
                        "UPDATE TASK SET ICON = ? where icon = ?",
                        arrayOf(App.getResourceString(it), icon.name)
                    )
                }
            }

            // Renaming first keeps the old rows readable while the new table takes the name
            // Interval.
            execSQL("ALTER TABLE INTERVAL RENAME TO INTERVAL_OLD")
            execSQL(
                """CREATE TABLE Interval (
    id INTEGER primary key,
    taskId integer not null,
    taskLocalId text,
    duration integer not null,
    createdAt integer,
    delDate integer,
    startedAt integer not null,
    extId integer
)    """
            )
            // Only five columns are copied, so createdAt, delDate and extId are null in every
            // migrated row.
            execSQL(
                """insert into Interval (id, taskId, taskLocalId, duration, startedAt)
select id, taskId, taskLocalId, duration, startedAt 
from interval_old"""
            )
            execSQL("drop table interval_old")
            // The with block ends in Unit so that migrate's expression body returns Unit.
            Unit
        }
    }
    @JvmField
    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("alter table Task add column pomodoroTime integer")
        }
    }

    @JvmField
    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.apply {
                // Duplicates are removed before the index is built, or the unique index creation
                // would fail. For three rows sharing one startedAt with rowids 5, 7 and 9, only
                // rowid 5 is kept.
                execSQL("delete from Interval where rowid not in (select min(rowid) from Interval group by startedAt)")
                execSQL("create unique index uidx_startedAt on Interval (startedAt)")
            }
        }
    }
}
