/*
 * Room-style data access for the AssignedTask table, mapping rows with columns mac, sideId, taskId
 * and localTaskId to DataAssignedTask objects. The constructor builds one insertion adapter and
 * two reusable delete statements, all tied to the same RoomDatabase. Write methods bind their
 * arguments, then run inside a transaction that is committed only if setTransactionSuccessful is
 * reached. Single-row reads build a pooled RoomSQLiteQuery, read the first matching row and
 * release the query. getAllByMac instead hands its query to the invalidation tracker, so the
 * returned LiveData reruns it whenever AssignedTask changes. Each method except getAllByMac first
 * asserts that the database is not inside a suspending transaction.
 */
package app.data.task.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import io.lorsalin.timeflipapp_v2.data.model.DataAssignedTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import v.t.a;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * DAO over the AssignedTask table. Each write runs between database.beginTransaction() and database.endTransaction(), with f()
 * in a finally block so it also runs when the write throws.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AssignedTaskDaoImpl implements AssignedTaskDao {
  // The adapter, both statements and every query use this database, and all transactions below are
  // opened and closed on it.
  public final RoomDatabase database;

  // Writes one DataAssignedTask per insert call; because of INSERT OR REPLACE, a row that collides
  // with an existing one on a unique key replaces it instead of failing.
  public final EntityInsertionAdapter<DataAssignedTask> insertionAdapter;

  // Compiled once and handed out through acquire and release, so repeated deletes reuse the
  // statement; its arguments are rebound on every call.
  public final SharedSQLiteStatement deleteByMacAndLocalTaskQuery;

  public final SharedSQLiteStatement deleteByMacQuery;

  public AssignedTaskDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<DataAssignedTask>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AssignedTask` (`mac`,`sideId`,`taskId`,`localTaskId`) VALUES (?,?,?,?)";
      }

      // Positions 1 to 4 follow the column order in createQuery, and null strings are bound as SQL
      // NULL rather than passed to bindString.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final DataAssignedTask value) {
        if (value.getMac() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMac());
        }
        if (value.getSideId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSideId());
        }
        // taskId is a primitive long, so it is always bound and needs no null branch.
        stmt.bindLong(3, value.getTaskId());
        if (value.getLocalTaskId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalTaskId());
        }
      }
    };
    new AtomicBoolean(false);
    this.deleteByMacAndLocalTaskQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AssignedTask WHERE mac = ? AND localTaskId = ?";
        return _query;
      }
    };
    this.deleteByMacQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AssignedTask WHERE mac = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DataAssignedTask assignedTask) {
    // Fails fast when called inside a suspending transaction, before any database work starts.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls the insert back.
      insertionAdapter.insert(assignedTask);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByMacAndLocalTaskId(final String mac, final String localTaskId) {
    database.assertNotSuspendingTransaction();
    // The acquired statement is released in the finally block after endTransaction, so it is
    // returned even when the delete throws.
    SupportSQLiteStatement _stmt = deleteByMacAndLocalTaskQuery.acquire();
    int _argIndex = 1;
    // A null argument is bound as SQL NULL; mac = NULL is never true in SQL, so a null mac deletes
    // no rows.
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    if (localTaskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localTaskId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByMacAndLocalTaskQuery.release(_stmt);
    }
  }

  @Override
  public void deleteByMac(final String mac) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = deleteByMacQuery.acquire();
    int _argIndex = 1;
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
      deleteByMacQuery.release(_stmt);
    }
  }

  // The taskId argument is matched against the localTaskId column, not taskId; for example ("m1",
  // "t1") finds the row with mac m1 and localTaskId t1.
  @Override
  public DataAssignedTask getByMacAndLocalTaskId(final String mac, final String taskId) {
    final String _sql = "SELECT * FROM AssignedTask WHERE mac = ? AND localTaskId = ?";
    // A pooled query sized for two arguments; the finally block releases it after closing the
    // cursor.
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
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfMac = a.e(_cursor, "mac");
      final int _cursorIndexOfSideId = a.e(_cursor, "sideId");
      final int _cursorIndexOfTaskId = a.e(_cursor, "taskId");
      final int _cursorIndexOfLocalTaskId = a.e(_cursor, "localTaskId");
      final DataAssignedTask _result;
      // Only the first matching row is read, so further matches are ignored, and an empty result
      // returns null.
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
      _statement.release();
    }
  }

  // Filters on sideId alone, so a row of any device can match; the first row returned wins, and no
  // match gives null.
  @Override
  public DataAssignedTask getBySideId(final String sideId) {
    final String _sql = "SELECT * FROM AssignedTask WHERE sideId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sideId);
    this.database.assertNotSuspendingTransaction();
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
      _statement.release();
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
    // The LiveData watches the AssignedTask table: after each write that invalidates it, call()
    // runs again on the same bound statement. The false argument means the query is not wrapped in
    // a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"AssignedTask"}, false, new Callable<List<DataAssignedTask>>() {
      @Override
      public List<DataAssignedTask> call() throws Exception {
        // Each run opens a new cursor over the current table contents and closes it before
        // returning.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfMac = a.e(_cursor, "mac");
          final int _cursorIndexOfSideId = a.e(_cursor, "sideId");
          final int _cursorIndexOfTaskId = a.e(_cursor, "taskId");
          final int _cursorIndexOfLocalTaskId = a.e(_cursor, "localTaskId");
          // Presized to the row count; zero rows yield an empty list, never null.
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

      // Every call() run shares this statement, so it is released only when the callable is
      // garbage-collected rather than after each query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
