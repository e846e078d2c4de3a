package app.data.task.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import io.lorsalin.timeflipapp_v2.data.model.DataAssignedTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import v.t.a;
import v.u.EntityInsertionAdapter;
import v.u.RoomDatabase;
import v.u.RoomSQLiteQuery;
import v.u.SharedSQLiteStatement;
import v.u.p.DBUtil;
import v.w.a.f.FrameworkSQLiteStatement;

/**
 * DAO over the AssignedTask table. Each write runs between database.c() and database.f(), with f()
 * in a finally block so it also runs when the write throws.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AssignedTaskDaoImpl implements AssignedTaskDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<DataAssignedTask> insertionAdapter;

  public final SharedSQLiteStatement deleteByMacAndLocalTaskQuery;

  public final SharedSQLiteStatement deleteByMacQuery;

  public AssignedTaskDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<DataAssignedTask>(__db) {
      @Override
      public String c() {
        // INSERT OR REPLACE: an insert that conflicts with an existing row on a unique key
        // replaces that row instead of failing. The column order here fixes bind indexes 1 to 4.
        return "INSERT OR REPLACE INTO `AssignedTask` (`mac`,`sideId`,`taskId`,`localTaskId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final FrameworkSQLiteStatement stmt, final DataAssignedTask value) {
        if (value.getMac() == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.getMac());
        }
        if (value.getSideId() == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.getSideId());
        }
        // taskId is a primitive long and is always bound; the string columns bind SQL NULL when
        // absent.
        stmt.f.bindLong(3, value.getTaskId());
        if (value.getLocalTaskId() == null) {
          stmt.f.bindNull(4);
        } else {
          stmt.f.bindString(4, value.getLocalTaskId());
        }
      }
    };
    new AtomicBoolean(false);
    this.deleteByMacAndLocalTaskQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM AssignedTask WHERE mac = ? AND localTaskId = ?";
        return _query;
      }
    };
    this.deleteByMacQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM AssignedTask WHERE mac = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DataAssignedTask assignedTask) {
    database.b();
    database.c();
    try {
      insertionAdapter.f(assignedTask);
      // j() is reached only when the insert did not throw; f() below runs in either case.
      database.j();
    } finally {
      database.f();
    }
  }

  @Override
  public void deleteByMacAndLocalTaskId(final String mac, final String localTaskId) {
    database.b();
    // The shared statement is taken before binding and released in the finally block, so it goes
    // back even if execution throws.
    FrameworkSQLiteStatement _stmt = deleteByMacAndLocalTaskQuery.a();
    int _argIndex = 1;
    // A null mac binds NULL, and in SQL mac = NULL matches no row, so nothing is deleted.
    if (mac == null) {
      _stmt.f.bindNull(_argIndex);
    } else {
      _stmt.f.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    if (localTaskId == null) {
      _stmt.f.bindNull(_argIndex);
    } else {
      _stmt.f.bindString(_argIndex, localTaskId);
    }
    database.c();
    try {
      _stmt.a();
      database.j();
    } finally {
      database.f();
      deleteByMacAndLocalTaskQuery.release(_stmt);
    }
  }

  @Override
  public void deleteByMac(final String mac) {
    database.b();
    FrameworkSQLiteStatement _stmt = deleteByMacQuery.a();
    int _argIndex = 1;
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
      deleteByMacQuery.release(_stmt);
    }
  }

  @Override
  public DataAssignedTask getByMacAndLocalTaskId(final String mac, final String taskId) {
    // taskId is matched against localTaskId. Only the first matching row is read, and no match
    // returns null.
    final String _sql = "SELECT * FROM AssignedTask WHERE mac = ? AND localTaskId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    this.database.b();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfMac = a.e(_cursor, "mac");
      final int _cursorIndexOfSideId = a.e(_cursor, "sideId");
      final int _cursorIndexOfTaskId = a.e(_cursor, "taskId");
      final int _cursorIndexOfLocalTaskId = a.e(_cursor, "localTaskId");
      final DataAssignedTask _result;
      if (_cursor.moveToFirst()) {
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        final String _tmpSideId;
        _tmpSideId = _cursor.getString(_cursorIndexOfSideId);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        final String _tmpLocalTaskId;
        _tmpLocalTaskId = _cursor.getString(_cursorIndexOfLocalTaskId);
        _result = new DataAssignedTask(_tmpMac,_tmpSideId,_tmpTaskId,_tmpLocalTaskId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }

  @Override
  public DataAssignedTask getBySideId(final String sideId) {
    final String _sql = "SELECT * FROM AssignedTask WHERE sideId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Unlike the other queries, there is no null branch here, so sideId is expected to be
    // non-null. If several rows share a side id, only the first one returned is used.
    _statement.bindString(_argIndex, sideId);
    this.database.b();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfMac = a.e(_cursor, "mac");
      final int _cursorIndexOfSideId = a.e(_cursor, "sideId");
      final int _cursorIndexOfTaskId = a.e(_cursor, "taskId");
      final int _cursorIndexOfLocalTaskId = a.e(_cursor, "localTaskId");
      final DataAssignedTask _result;
      if (_cursor.moveToFirst()) {
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        final String _tmpSideId;
        _tmpSideId = _cursor.getString(_cursorIndexOfSideId);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        final String _tmpLocalTaskId;
        _tmpLocalTaskId = _cursor.getString(_cursorIndexOfLocalTaskId);
        _result = new DataAssignedTask(_tmpMac,_tmpSideId,_tmpTaskId,_tmpLocalTaskId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }

  @Override
  public LiveData<List<DataAssignedTask>> getAllByMac(final String mac) {
    final String _sql = "SELECT * FROM AssignedTask WHERE mac = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    // createLiveData gets the AssignedTask table name and a Callable that runs the query again.
    // Each run reuses the same bound _statement, so the statement is not released after a query.
    return database.e.createLiveData(new String[]{"AssignedTask"}, false, new Callable<List<DataAssignedTask>>() {
      @Override
      public List<DataAssignedTask> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfMac = a.e(_cursor, "mac");
          final int _cursorIndexOfSideId = a.e(_cursor, "sideId");
          final int _cursorIndexOfTaskId = a.e(_cursor, "taskId");
          final int _cursorIndexOfLocalTaskId = a.e(_cursor, "localTaskId");
          // The list is sized to the row count; no rows give an empty list, not null.
          final List<DataAssignedTask> _result = new ArrayList<DataAssignedTask>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataAssignedTask _item;
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            final String _tmpSideId;
            _tmpSideId = _cursor.getString(_cursorIndexOfSideId);
            final long _tmpTaskId;
            _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            final String _tmpLocalTaskId;
            _tmpLocalTaskId = _cursor.getString(_cursorIndexOfLocalTaskId);
            _item = new DataAssignedTask(_tmpMac,_tmpSideId,_tmpTaskId,_tmpLocalTaskId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releasing here instead of in call() keeps the statement usable for later runs of the
        // Callable.
        _statement.q();
      }
    });
  }
}
