/*
 * Stores DataTask rows in the SQLite table Task and reads them back through Room. Writes go
 * through three prepared statements built once in the constructor: an insert-or-replace, an update
 * keyed by `key`, and a delete of every row. Each write runs inside its own transaction. Reads map
 * each cursor row to a DataTask by the same column names, either once (getById, findByLocalId) or
 * as LiveData that re-runs its query whenever the task table changes (observeById, observeAll).
 * Currency and updatedAt are turned into text on write and parsed back on read, while booleans are
 * kept as 0 or 1.
 */
package app.data.task.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.prefs.GsonHolder;
import app.data.converter.CurrencyConverter;
import app.data.converter.DateConverter;
import io.lorsalin.timeflipapp_v2.data.model.DataTask;
import io.lorsalin.timeflipapp_v2.domain.models.Currency;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import v.t.a;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;

public final class TaskDaoImpl implements TaskDao {
  /**
   * Database that owns every statement and transaction below; all queries and writes in this class
   * go through it.
   */
  public final RoomDatabase database;

  /**
   * Builds and binds the INSERT OR REPLACE statement that insert uses.
   */
  public final EntityInsertionAdapter<DataTask> insertionAdapter;

  /**
   * Builds and binds the UPDATE statement that update uses; its WHERE clause matches on `key`.
   */
  public final EntityDeletionOrUpdateAdapter<DataTask> updateAdapter;

  /**
   * Reusable DELETE statement that deleteAll acquires and must release again after each use.
   */
  public final SharedSQLiteStatement deleteStatement;

  /**
   * Prepares the three write statements against the given database; nothing runs until a DAO
   * method is called.
   */
  public TaskDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<DataTask>(database) {
      @Override
      public String createQuery() {
        // The 15 placeholders follow the column list in order, so bind must fill positions 1 to 15
        // in exactly this order. With OR REPLACE, a row that clashes on a unique column is deleted
        // and replaced instead of making the insert fail.
        return "INSERT OR REPLACE INTO `Task` (`key`,`localId`,`id`,`name`,`color`,`icon`,`isBillable`,`isPomodoro`,`tag`,`isHighPriority`,`hourlyRate`,`currency`,`isSynced`,`updatedAt`,`pomodoroTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataTask value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getKey());
        }
        if (value.getLocalId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalId());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColor());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIcon());
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0, for example
        // isBillable true binds 1 at position 7.
        final int tmp = value.isBillable() ? 1 : 0;
        stmt.bindLong(7, tmp);
        final int tmp_1 = value.isPomodoro() ? 1 : 0;
        stmt.bindLong(8, tmp_1);
        if (value.getTag() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTag());
        }
        final int tmp_2 = value.isHighPriority() ? 1 : 0;
        stmt.bindLong(10, tmp_2);
        // hourlyRate is widened to double for binding and read back as a Float by the queries
        // below.
        if (value.getHourlyRate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getHourlyRate());
        }
        // Currency is written as its Gson JSON text and read back through
        // CurrencyConverter.parseCurrency, so the two formats must stay compatible.
        final String _tmp = GsonHolder.getGson().toJson(value.getCurrency());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        final int tmp_3 = value.isSynced() ? 1 : 0;
        stmt.bindLong(13, tmp_3);
        // updatedAt is stored as the text that DateConverter.formatDate returns; a null result is
        // stored as NULL.
        final String _tmp_1 = DateConverter.formatDate(value.getUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        if (value.getPomodoroTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getPomodoroTime());
        }
      }
    };
    new AtomicBoolean(false);
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DataTask>(database) {
      @Override
      public String createQuery() {
        // Every column is rewritten, key included. Placeholder 16 is the WHERE value. If the
        // update hits a constraint conflict, OR ABORT stops the statement and the error reaches
        // the caller.
        return "UPDATE OR ABORT `Task` SET `key` = ?,`localId` = ?,`id` = ?,`name` = ?,`color` = ?,`icon` = ?,`isBillable` = ?,`isPomodoro` = ?,`tag` = ?,`isHighPriority` = ?,`hourlyRate` = ?,`currency` = ?,`isSynced` = ?,`updatedAt` = ?,`pomodoroTime` = ? WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataTask value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getKey());
        }
        if (value.getLocalId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalId());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColor());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIcon());
        }
        final int tmp = value.isBillable() ? 1 : 0;
        stmt.bindLong(7, tmp);
        final int tmp_1 = value.isPomodoro() ? 1 : 0;
        stmt.bindLong(8, tmp_1);
        if (value.getTag() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTag());
        }
        final int tmp_2 = value.isHighPriority() ? 1 : 0;
        stmt.bindLong(10, tmp_2);
        if (value.getHourlyRate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getHourlyRate());
        }
        final String _tmp = GsonHolder.getGson().toJson(value.getCurrency());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        final int tmp_3 = value.isSynced() ? 1 : 0;
        stmt.bindLong(13, tmp_3);
        final String _tmp_1 = DateConverter.formatDate(value.getUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        if (value.getPomodoroTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getPomodoroTime());
        }
        // The key is bound a second time for the WHERE clause: a task with key 7 binds 7 at
        // position 1 (SET `key` = 7) and at position 16 (WHERE `key` = 7), so its own row is
        // rewritten.
        if (value.getKey() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getKey());
        }
      }
    };
    // Clears the whole table; it has no placeholders, so the same statement can be reused by every
    // deleteAll call.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM Task";
      }
    };
  }

  @Override
    public void insert(final DataTask task) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(task);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final DataTask item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } catch (Throwable e) {
      database.endTransaction();
      deleteStatement.release(stmt);
      throw e;
    }
    database.endTransaction();
    // hand the shared statement back to the delete statement
    deleteStatement.release(stmt);
  }

  @Override
  public DataTask getById(long key) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task WHERE `key` = ?", 1);
    _statement.bindLong(1, key);
    database.assertNotSuspendingTransaction();
    final DataTask _result;
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfKey = a.e(_cursor, "key");
      final int _cursorIndexOfLocalId = a.e(_cursor, "localId");
      final int _cursorIndexOfId = a.e(_cursor, "id");
      final int _cursorIndexOfName = a.e(_cursor, "name");
      final int _cursorIndexOfColor = a.e(_cursor, "color");
      final int _cursorIndexOfIcon = a.e(_cursor, "icon");
      final int _cursorIndexOfIsBillable = a.e(_cursor, "isBillable");
      final int _cursorIndexOfIsPomodoro = a.e(_cursor, "isPomodoro");
      final int _cursorIndexOfTag = a.e(_cursor, "tag");
      final int _cursorIndexOfIsHighPriority = a.e(_cursor, "isHighPriority");
      final int _cursorIndexOfHourlyRate = a.e(_cursor, "hourlyRate");
      final int _cursorIndexOfCurrency = a.e(_cursor, "currency");
      final int _cursorIndexOfIsSynced = a.e(_cursor, "isSynced");
      final int _cursorIndexOfUpdatedAt = a.e(_cursor, "updatedAt");
      final int _cursorIndexOfPomodoroTime = a.e(_cursor, "pomodoroTime");
      // Only the first row of the result is mapped; if there is none, the result is null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final boolean _tmpIsBillable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBillable);
        // Any nonzero integer reads as true, for example a stored 1 gives true and 0 gives false.
        _tmpIsBillable = _tmp != 0;
        final boolean _tmpIsPomodoro;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPomodoro);
        _tmpIsPomodoro = _tmp_1 != 0;
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final boolean _tmpIsHighPriority;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHighPriority);
        _tmpIsHighPriority = _tmp_2 != 0;
        // A NULL hourlyRate stays null instead of becoming 0.
        final Float _tmpHourlyRate;
        if (_cursor.isNull(_cursorIndexOfHourlyRate)) {
          _tmpHourlyRate = null;
        } else {
          _tmpHourlyRate = _cursor.getFloat(_cursorIndexOfHourlyRate);
        }
        final Currency _tmpCurrency;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfCurrency);
        // Reverses the JSON written by the adapters: the stored text is turned back into a
        // Currency.
        _tmpCurrency = CurrencyConverter.parseCurrency(_tmp_3);
        final boolean _tmpIsSynced;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_4 != 0;
        final Date _tmpUpdatedAt;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfUpdatedAt);
        // Reverses DateConverter.formatDate from the write path, turning the stored text back into
        // a Date.
        _tmpUpdatedAt = DateConverter.parseDate(_tmp_5);
        final Integer _tmpPomodoroTime;
        if (_cursor.isNull(_cursorIndexOfPomodoroTime)) {
          _tmpPomodoroTime = null;
        } else {
          _tmpPomodoroTime = _cursor.getInt(_cursorIndexOfPomodoroTime);
        }
        // The constructor takes 13 values; key and localId are not among them, so they are set
        // through setters right after.
        _result = new DataTask(_tmpId,_tmpName,_tmpColor,_tmpIcon,_tmpIsBillable,_tmpIsPomodoro,_tmpTag,_tmpIsHighPriority,_tmpHourlyRate,_tmpCurrency,_tmpIsSynced,_tmpUpdatedAt,_tmpPomodoroTime);
        final Long _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final String _tmpLocalId;
        _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        _result.setLocalId(_tmpLocalId);
      } else {
        _result = null;
      }
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws; the statement
      // must not be used after release.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  @Override
  public DataTask findByLocalId(String localId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task WHERE localId = ?", 1);
    // localId is bound as text into the single placeholder.
    _statement.bindString(1, localId);
    database.assertNotSuspendingTransaction();
    final DataTask _result;
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfKey = a.e(_cursor, "key");
      final int _cursorIndexOfLocalId = a.e(_cursor, "localId");
      final int _cursorIndexOfId = a.e(_cursor, "id");
      final int _cursorIndexOfName = a.e(_cursor, "name");
      final int _cursorIndexOfColor = a.e(_cursor, "color");
      final int _cursorIndexOfIcon = a.e(_cursor, "icon");
      final int _cursorIndexOfIsBillable = a.e(_cursor, "isBillable");
      final int _cursorIndexOfIsPomodoro = a.e(_cursor, "isPomodoro");
      final int _cursorIndexOfTag = a.e(_cursor, "tag");
      final int _cursorIndexOfIsHighPriority = a.e(_cursor, "isHighPriority");
      final int _cursorIndexOfHourlyRate = a.e(_cursor, "hourlyRate");
      final int _cursorIndexOfCurrency = a.e(_cursor, "currency");
      final int _cursorIndexOfIsSynced = a.e(_cursor, "isSynced");
      final int _cursorIndexOfUpdatedAt = a.e(_cursor, "updatedAt");
      final int _cursorIndexOfPomodoroTime = a.e(_cursor, "pomodoroTime");
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final boolean _tmpIsBillable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBillable);
        _tmpIsBillable = _tmp != 0;
        final boolean _tmpIsPomodoro;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPomodoro);
        _tmpIsPomodoro = _tmp_1 != 0;
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final boolean _tmpIsHighPriority;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHighPriority);
        _tmpIsHighPriority = _tmp_2 != 0;
        final Float _tmpHourlyRate;
        if (_cursor.isNull(_cursorIndexOfHourlyRate)) {
          _tmpHourlyRate = null;
        } else {
          _tmpHourlyRate = _cursor.getFloat(_cursorIndexOfHourlyRate);
        }
        final Currency _tmpCurrency;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfCurrency);
        _tmpCurrency = CurrencyConverter.parseCurrency(_tmp_3);
        final boolean _tmpIsSynced;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_4 != 0;
        final Date _tmpUpdatedAt;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfUpdatedAt);
        _tmpUpdatedAt = DateConverter.parseDate(_tmp_5);
        final Integer _tmpPomodoroTime;
        if (_cursor.isNull(_cursorIndexOfPomodoroTime)) {
          _tmpPomodoroTime = null;
        } else {
          _tmpPomodoroTime = _cursor.getInt(_cursorIndexOfPomodoroTime);
        }
        _result = new DataTask(_tmpId,_tmpName,_tmpColor,_tmpIcon,_tmpIsBillable,_tmpIsPomodoro,_tmpTag,_tmpIsHighPriority,_tmpHourlyRate,_tmpCurrency,_tmpIsSynced,_tmpUpdatedAt,_tmpPomodoroTime);
        final Long _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final String _tmpLocalId;
        _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        _result.setLocalId(_tmpLocalId);
      } else {
        _result = null;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  @Override
  public LiveData<DataTask> observeById(long key) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task WHERE `key` = ?", 1);
    _statement.bindLong(1, key);
    // Watching the table name "task" makes any insert, update or delete on it trigger a fresh
    // call(); the false argument means the query is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"task"}, false, new Callable<DataTask>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public DataTask call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfKey = a.e(_cursor, "key");
          final int _cursorIndexOfLocalId = a.e(_cursor, "localId");
          final int _cursorIndexOfId = a.e(_cursor, "id");
          final int _cursorIndexOfName = a.e(_cursor, "name");
          final int _cursorIndexOfColor = a.e(_cursor, "color");
          final int _cursorIndexOfIcon = a.e(_cursor, "icon");
          final int _cursorIndexOfIsBillable = a.e(_cursor, "isBillable");
          final int _cursorIndexOfIsPomodoro = a.e(_cursor, "isPomodoro");
          final int _cursorIndexOfTag = a.e(_cursor, "tag");
          final int _cursorIndexOfIsHighPriority = a.e(_cursor, "isHighPriority");
          final int _cursorIndexOfHourlyRate = a.e(_cursor, "hourlyRate");
          final int _cursorIndexOfCurrency = a.e(_cursor, "currency");
          final int _cursorIndexOfIsSynced = a.e(_cursor, "isSynced");
          final int _cursorIndexOfUpdatedAt = a.e(_cursor, "updatedAt");
          final int _cursorIndexOfPomodoroTime = a.e(_cursor, "pomodoroTime");
          final DataTask _result;
          if (_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final boolean _tmpIsBillable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBillable);
            _tmpIsBillable = _tmp != 0;
            final boolean _tmpIsPomodoro;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPomodoro);
            _tmpIsPomodoro = _tmp_1 != 0;
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            final boolean _tmpIsHighPriority;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHighPriority);
            _tmpIsHighPriority = _tmp_2 != 0;
            final Float _tmpHourlyRate;
            if (_cursor.isNull(_cursorIndexOfHourlyRate)) {
              _tmpHourlyRate = null;
            } else {
              _tmpHourlyRate = _cursor.getFloat(_cursorIndexOfHourlyRate);
            }
            final Currency _tmpCurrency;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfCurrency);
            _tmpCurrency = CurrencyConverter.parseCurrency(_tmp_3);
            final boolean _tmpIsSynced;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_4 != 0;
            final Date _tmpUpdatedAt;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfUpdatedAt);
            _tmpUpdatedAt = DateConverter.parseDate(_tmp_5);
            final Integer _tmpPomodoroTime;
            if (_cursor.isNull(_cursorIndexOfPomodoroTime)) {
              _tmpPomodoroTime = null;
            } else {
              _tmpPomodoroTime = _cursor.getInt(_cursorIndexOfPomodoroTime);
            }
            _result = new DataTask(_tmpId,_tmpName,_tmpColor,_tmpIcon,_tmpIsBillable,_tmpIsPomodoro,_tmpTag,_tmpIsHighPriority,_tmpHourlyRate,_tmpCurrency,_tmpIsSynced,_tmpUpdatedAt,_tmpPomodoroTime);
            final Long _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getLong(_cursorIndexOfKey);
            }
            _result.setKey(_tmpKey);
            final String _tmpLocalId;
            _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
            _result.setLocalId(_tmpLocalId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public LiveData<List<DataTask>> observeAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task", 0);
    // Like observeById, the query has no parameters and is reused across refreshes, so it is
    // released only in finalize.
    return database.getInvalidationTracker().createLiveData(new String[]{"task"}, false, new Callable<List<DataTask>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<DataTask> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfKey = a.e(_cursor, "key");
          final int _cursorIndexOfLocalId = a.e(_cursor, "localId");
          final int _cursorIndexOfId = a.e(_cursor, "id");
          final int _cursorIndexOfName = a.e(_cursor, "name");
          final int _cursorIndexOfColor = a.e(_cursor, "color");
          final int _cursorIndexOfIcon = a.e(_cursor, "icon");
          final int _cursorIndexOfIsBillable = a.e(_cursor, "isBillable");
          final int _cursorIndexOfIsPomodoro = a.e(_cursor, "isPomodoro");
          final int _cursorIndexOfTag = a.e(_cursor, "tag");
          final int _cursorIndexOfIsHighPriority = a.e(_cursor, "isHighPriority");
          final int _cursorIndexOfHourlyRate = a.e(_cursor, "hourlyRate");
          final int _cursorIndexOfCurrency = a.e(_cursor, "currency");
          final int _cursorIndexOfIsSynced = a.e(_cursor, "isSynced");
          final int _cursorIndexOfUpdatedAt = a.e(_cursor, "updatedAt");
          final int _cursorIndexOfPomodoroTime = a.e(_cursor, "pomodoroTime");
          // The list is sized to the row count up front; for example, 3 rows give a list with
          // capacity 3.
          final List<DataTask> _result = new ArrayList<DataTask>(_cursor.getCount());
          // Rows are mapped in cursor order, with the same field conversions as the single-row
          // reads.
          while(_cursor.moveToNext()) {
            final DataTask _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final boolean _tmpIsBillable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBillable);
            _tmpIsBillable = _tmp != 0;
            final boolean _tmpIsPomodoro;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPomodoro);
            _tmpIsPomodoro = _tmp_1 != 0;
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            final boolean _tmpIsHighPriority;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHighPriority);
            _tmpIsHighPriority = _tmp_2 != 0;
            final Float _tmpHourlyRate;
            if (_cursor.isNull(_cursorIndexOfHourlyRate)) {
              _tmpHourlyRate = null;
            } else {
              _tmpHourlyRate = _cursor.getFloat(_cursorIndexOfHourlyRate);
            }
            final Currency _tmpCurrency;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfCurrency);
            _tmpCurrency = CurrencyConverter.parseCurrency(_tmp_3);
            final boolean _tmpIsSynced;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_4 != 0;
            final Date _tmpUpdatedAt;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfUpdatedAt);
            _tmpUpdatedAt = DateConverter.parseDate(_tmp_5);
            final Integer _tmpPomodoroTime;
            if (_cursor.isNull(_cursorIndexOfPomodoroTime)) {
              _tmpPomodoroTime = null;
            } else {
              _tmpPomodoroTime = _cursor.getInt(_cursorIndexOfPomodoroTime);
            }
            _item = new DataTask(_tmpId,_tmpName,_tmpColor,_tmpIcon,_tmpIsBillable,_tmpIsPomodoro,_tmpTag,_tmpIsHighPriority,_tmpHourlyRate,_tmpCurrency,_tmpIsSynced,_tmpUpdatedAt,_tmpPomodoroTime);
            final Long _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getLong(_cursorIndexOfKey);
            }
            _item.setKey(_tmpKey);
            final String _tmpLocalId;
            _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
            _item.setLocalId(_tmpLocalId);
            _result.add(_item);
          }
          // A new list is built on each refresh, so one emitted list is not changed by later table
          // changes.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
