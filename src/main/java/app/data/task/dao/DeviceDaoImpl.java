package app.data.task.dao;

import io.lorsalin.timeflipapp_v2.data.model.DataDevice;

import java.util.concurrent.atomic.AtomicBoolean;

import v.u.EntityInsertionAdapter;
import v.u.RoomDatabase;
import v.u.SharedSQLiteStatement;
import v.w.a.f.FrameworkSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDaoImpl implements DeviceDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<DataDevice> insertionAdapter;

  public final SharedSQLiteStatement deleteByMacQuery;

  public final SharedSQLiteStatement updateNameQuery;

  public final SharedSQLiteStatement updateCalibrationQuery;

  public DeviceDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<DataDevice>(__db) {
      @Override
      public String c() {
        // An insert that conflicts on a unique key replaces the existing row, including all four
        // columns.
        return "INSERT OR REPLACE INTO `Device` (`mac`,`name`,`calibration`,`password`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final FrameworkSQLiteStatement stmt, final DataDevice value) {
        if (value.getMac() == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.getMac());
        }
        if (value.getName() == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.getName());
        }
        // calibration is a primitive and is always bound; the string columns bind NULL when
        // absent.
        stmt.f.bindLong(3, value.getCalibration());
        if (value.getPassword() == null) {
          stmt.f.bindNull(4);
        } else {
          stmt.f.bindString(4, value.getPassword());
        }
      }
    };
    new AtomicBoolean(false);
    this.deleteByMacQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String c() {
        // SQLite table names ignore case, so "device" here names the same table as `Device` in the
        // insert.
        final String _query = "DELETE FROM device WHERE mac = ?";
        return _query;
      }
    };
    this.updateNameQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE device SET name = ? WHERE mac = ?";
        return _query;
      }
    };
    this.updateCalibrationQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE device SET calibration = ? WHERE mac = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DataDevice device) {
    database.b();
    database.c();
    try {
      insertionAdapter.f(device);
      database.j();
    } finally {
      database.f();
    }
  }

  @Override
  public void updateName(final String name, final String mac) {
    database.b();
    FrameworkSQLiteStatement _stmt = updateNameQuery.a();
    int _argIndex = 1;
    // A null name sets the column to NULL; a null mac matches no row, so nothing changes.
    if (name == null) {
      _stmt.f.bindNull(_argIndex);
    } else {
      _stmt.f.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (mac == null) {
      _stmt.f.bindNull(_argIndex);
    } else {
      _stmt.f.bindString(_argIndex, mac);
    }
    database.c();
    try {
      _stmt.a();
      database.j();
    } finally {
      database.f();
      updateNameQuery.release(_stmt);
    }
  }

  // Parameters arrive as (mac, value), but the SQL takes calibration first, so value binds to
  // index 1 and mac to index 2.
  @Override
  public void updateCalibration(final String mac, final int value) {
    database.b();
    FrameworkSQLiteStatement _stmt = updateCalibrationQuery.a();
    int _argIndex = 1;
    _stmt.f.bindLong(_argIndex, value);
    _argIndex = 2;
    if (mac == null) {
      _stmt.f.bindNull(_argIndex);
    } else {
      _stmt.f.bindString(_argIndex, mac);
    }
    database.c();
    try {
      _stmt.a();
      database.j();
    } finally {
      database.f();
      updateCalibrationQuery.release(_stmt);
    }
  }
}
