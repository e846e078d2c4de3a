/*
 * Room-style writes for the Device table. insert goes through an INSERT OR REPLACE adapter, while
 * updateName and updateCalibration rebind reusable UPDATE statements keyed by mac. Each write
 * asserts that it is not in a suspending transaction and runs in its own transaction, which is
 * committed only if the statement returns normally and is ended in finally. The update statements
 * are acquired before binding and released after the transaction ends.
 */
package app.data.task.dao;

import io.lorsalin.timeflipapp_v2.data.model.DataDevice;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDaoImpl implements DeviceDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<DataDevice> insertionAdapter;

  public final SharedSQLiteStatement deleteByMacQuery;

  public final SharedSQLiteStatement updateNameQuery;

  public final SharedSQLiteStatement updateCalibrationQuery;

  public DeviceDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // Binds mac, name, calibration and password at positions 1 to 4; null strings go in as SQL
    // NULL, and a conflicting row is replaced rather than rejected.
    this.insertionAdapter = new EntityInsertionAdapter<DataDevice>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Device` (`mac`,`name`,`calibration`,`password`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final DataDevice value) {
        if (value.getMac() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMac());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // calibration is a primitive, so it is always bound as a long.
        stmt.bindLong(3, value.getCalibration());
        if (value.getPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassword());
        }
      }
    };
    new AtomicBoolean(false);
    this.deleteByMacQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM device WHERE mac = ?";
        return _query;
      }
    };
    this.updateNameQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE device SET name = ? WHERE mac = ?";
        return _query;
      }
    };
    this.updateCalibrationQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE device SET calibration = ? WHERE mac = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DataDevice device) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(device);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateName(final String name, final String mac) {
    // name is bound to placeholder 1 in SET and mac to placeholder 2 in WHERE. A null mac matches
    // no row, because mac = NULL is never true in SQL, so nothing is updated.
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = updateNameQuery.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateNameQuery.release(_stmt);
    }
  }

  @Override
  public void updateCalibration(final String mac, final int value) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = updateCalibrationQuery.acquire();
    int _argIndex = 1;
    // value goes to placeholder 1 and mac to placeholder 2, the reverse of the parameter order;
    // for example (m1, 5) runs UPDATE device SET calibration = 5 WHERE mac = m1.
    _stmt.bindLong(_argIndex, value);
    _argIndex = 2;
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // endTransaction runs before release, so the statement is returned to its holder even when
      // the update throws.
      database.endTransaction();
      updateCalibrationQuery.release(_stmt);
    }
  }
}
