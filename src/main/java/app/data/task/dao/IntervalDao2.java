/*
 * Maps DataInterval rows of the Interval table to and from SQLite through Room. Writes go through
 * one insert adapter and three shared statements built once in the constructor; each write method
 * binds its arguments, runs inside a transaction and then releases the statement. Reads build a
 * one-off query, copy each cursor row into a new DataInterval, then close the cursor and release
 * the query. Removal is mostly done by stamping delDate rather than deleting rows, so each reader
 * chooses whether to filter on delDate. countIntervals alone returns LiveData, which re-runs
 * whenever the interval table changes.
 */
package app.data.task.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import io.lorsalin.timeflipapp_v2.data.model.DataInterval;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;

public final class IntervalDao2 extends IntervalDao {
    public final RoomDatabase database;
    /**
     * Writes whole DataInterval rows with INSERT OR REPLACE. A row that clashes with an existing
     * key or unique constraint replaces the old row instead of making the insert fail.
     */
    public final EntityInsertionAdapter<DataInterval> insertAdapter;
    /**
     * Compiled once and reused by every markIntervalDeleted call. It stamps delDate on rows
     * matched by local id or external id.
     */
    public final SharedSQLiteStatement softDeleteByIdStatement;
    public final SharedSQLiteStatement deleteAllStatement;
    /**
     * Compiled once and reused by updateLocalTaskId. It stamps delDate on every interval that
     * carries the given taskLocalId.
     */
    public final SharedSQLiteStatement softDeleteByTaskLocalIdStatement;

    public IntervalDao2(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<DataInterval>(database) {
            @Override
            public String createQuery() {
                // The eight placeholders are filled by position in bind. The column order here and
                // the index order there must stay in step, or values land in the wrong columns.
                return "INSERT OR REPLACE INTO `Interval` (`id`,`startedAt`,`duration`,`taskId`,`taskLocalId`,`extId`,`delDate`,`createdAt`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataInterval value) {
                // Nullable fields are bound as SQL NULL rather than unboxed, because unboxing a
                // null Long would throw NullPointerException.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                // startedAt, duration and taskId are bound directly, with no null checks.
                stmt.bindLong(2, value.getStartedAt());
                stmt.bindLong(3, value.getDuration());
                stmt.bindLong(4, value.getTaskId());
                if (value.getTaskLocalId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTaskLocalId());
                }
                if (value.getExtId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getExtId());
                }
                if (value.getDelDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getDelDate());
                }
                if (value.getCreatedAt() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getCreatedAt());
                }
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.softDeleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // AND binds tighter than OR, so this reads as id = ? OR (extId = ? AND extId IS
                // NOT NULL). A NULL argument never compares equal, so markIntervalDeleted(null, 7,
                // t) touches only rows whose extId is 7, and (5, null, t) touches only the row
                // with id 5.
                return "UPDATE Interval SET delDate = ? WHERE id = ? OR extId = ? AND extId IS NOT NULL";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Interval";
            }
        };
        this.softDeleteByTaskLocalIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Comparing against a NULL taskLocalId matches no rows, so a null argument changes
                // nothing.
                return "UPDATE Interval SET delDate = ? WHERE taskLocalId = ?";
            }
        };
    }

    @Override
    public void markIntervalDeleted(Long id, Long extId, long delDate) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. Every argument is rebound on each call,
        // so values left from an earlier call are overwritten before it runs.
        final SupportSQLiteStatement _stmt = this.softDeleteByIdStatement.acquire();
        _stmt.bindLong(1, delDate);
        if (id == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindLong(2, id);
        }
        if (extId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindLong(3, extId);
        }
        // The update commits only if executeUpdateDelete returns normally. On an exception,
        // setTransactionSuccessful is skipped and endTransaction rolls back, but the statement is
        // still released.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // release the shared statement so it can be acquired again
            this.softDeleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Hard delete of every row, whether soft-deleted or not, so afterwards neither
        // getIntervalsToSync nor getAllIntervals returns anything.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable error) {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
            throw error;
        }
        this.database.endTransaction();
        // release the shared statement so it can be acquired again
        this.deleteAllStatement.release(_stmt);
    }

    @Override
    public void insertIntervals(List<DataInterval> intervals) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All rows go in one transaction, so if any insert throws, none of the list is kept.
            // An empty list writes nothing, and the empty transaction still commits.
            this.insertAdapter.insert(intervals);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<DataInterval> getIntervalsForTask(long date) {
        // A row qualifies when any of its three timestamps is strictly later than date; a NULL
        // delDate or createdAt never satisfies its comparison. With date 100, a row started at 50
        // and deleted at 150 is returned. A row started at 100 with no delDate and createdAt 90 is
        // not.
        final String _sql = "SELECT * FROM interval WHERE startedAt > ? OR delDate > ? OR createdAt > ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, date);
        _argIndex = 2;
        _statement.bindLong(_argIndex, date);
        _argIndex = 3;
        _statement.bindLong(_argIndex, date);

        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = v.t.a.e(_cursor, "id");
            final int _cursorIndexOfStartedAt = v.t.a.e(_cursor, "startedAt");
            final int _cursorIndexOfDuration = v.t.a.e(_cursor, "duration");
            final int _cursorIndexOfTaskId = v.t.a.e(_cursor, "taskId");
            final int _cursorIndexOfTaskLocalId = v.t.a.e(_cursor, "taskLocalId");
            final int _cursorIndexOfExtId = v.t.a.e(_cursor, "extId");
            final int _cursorIndexOfDelDate = v.t.a.e(_cursor, "delDate");
            final int _cursorIndexOfCreatedAt = v.t.a.e(_cursor, "createdAt");
            // The list is pre-sized to the row count and filled in cursor order. The query has no
            // ORDER BY, so the SQL does not fix that order.
            final List<DataInterval> _result = new ArrayList<DataInterval>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DataInterval _item;
                final Long _tmpId;
                // id, extId, delDate and createdAt are checked with isNull so that a NULL column
                // becomes a null Long. The remaining columns are read without that check.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final long _tmpStartedAt;
                _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                final String _tmpTaskLocalId;
                _tmpTaskLocalId = _cursor.getString(_cursorIndexOfTaskLocalId);
                final Long _tmpExtId;
                if (_cursor.isNull(_cursorIndexOfExtId)) {
                    _tmpExtId = null;
                } else {
                    _tmpExtId = _cursor.getLong(_cursorIndexOfExtId);
                }
                final Long _tmpDelDate;
                if (_cursor.isNull(_cursorIndexOfDelDate)) {
                    _tmpDelDate = null;
                } else {
                    _tmpDelDate = _cursor.getLong(_cursorIndexOfDelDate);
                }
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _item = new DataInterval(_tmpId, _tmpStartedAt, _tmpDuration, _tmpTaskId, _tmpTaskLocalId, _tmpExtId, _tmpDelDate, _tmpCreatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns soft-deleted rows as well, unlike getIntervalsToSync.
     */
    @Override
    public List<DataInterval> getAllIntervals() {
        // Loads the whole table into one in-memory list.
        final String _sql = "SELECT * FROM interval";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = v.t.a.e(_cursor, "id");
            final int _cursorIndexOfStartedAt = v.t.a.e(_cursor, "startedAt");
            final int _cursorIndexOfDuration = v.t.a.e(_cursor, "duration");
            final int _cursorIndexOfTaskId = v.t.a.e(_cursor, "taskId");
            final int _cursorIndexOfTaskLocalId = v.t.a.e(_cursor, "taskLocalId");
            final int _cursorIndexOfExtId = v.t.a.e(_cursor, "extId");
            final int _cursorIndexOfDelDate = v.t.a.e(_cursor, "delDate");
            final int _cursorIndexOfCreatedAt = v.t.a.e(_cursor, "createdAt");
            final List<DataInterval> _result = new ArrayList<DataInterval>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DataInterval _item;
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final long _tmpStartedAt;
                _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                final String _tmpTaskLocalId;
                _tmpTaskLocalId = _cursor.getString(_cursorIndexOfTaskLocalId);
                final Long _tmpExtId;
                if (_cursor.isNull(_cursorIndexOfExtId)) {
                    _tmpExtId = null;
                } else {
                    _tmpExtId = _cursor.getLong(_cursorIndexOfExtId);
                }
                final Long _tmpDelDate;
                if (_cursor.isNull(_cursorIndexOfDelDate)) {
                    _tmpDelDate = null;
                } else {
                    _tmpDelDate = _cursor.getLong(_cursorIndexOfDelDate);
                }
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _item = new DataInterval(_tmpId, _tmpStartedAt, _tmpDuration, _tmpTaskId, _tmpTaskLocalId, _tmpExtId, _tmpDelDate, _tmpCreatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateLocalTaskId(String taskLocalId, long delDate) {
        this.database.assertNotSuspendingTransaction();
        // Sets delDate on every interval whose taskLocalId matches. No id or taskLocalId column is
        // written.
        final SupportSQLiteStatement _stmt = this.softDeleteByTaskLocalIdStatement.acquire();
        _stmt.bindLong(1, delDate);
        if (taskLocalId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, taskLocalId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // release the shared statement so it can be acquired again
            this.softDeleteByTaskLocalIdStatement.release(_stmt);
        }
    }

    @Override
    public DataInterval getInterval(Long id, Long extId) {
        // Uses the same matching as softDeleteByIdStatement: a row matches by id, or by extId when
        // its extId is not NULL.
        final String _sql = "SELECT * FROM Interval WHERE id = ? OR extId = ? AND extId IS NOT NULL";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, id);
        }
        _argIndex = 2;
        if (extId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, extId);
        }

        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = v.t.a.e(_cursor, "id");
            final int _cursorIndexOfStartedAt = v.t.a.e(_cursor, "startedAt");
            final int _cursorIndexOfDuration = v.t.a.e(_cursor, "duration");
            final int _cursorIndexOfTaskId = v.t.a.e(_cursor, "taskId");
            final int _cursorIndexOfTaskLocalId = v.t.a.e(_cursor, "taskLocalId");
            final int _cursorIndexOfExtId = v.t.a.e(_cursor, "extId");
            final int _cursorIndexOfDelDate = v.t.a.e(_cursor, "delDate");
            final int _cursorIndexOfCreatedAt = v.t.a.e(_cursor, "createdAt");
            final DataInterval _result;
            // Only the first matching row is mapped. When id and extId match different rows, the
            // query does not fix which one comes first. No match gives null.
            if (_cursor.moveToFirst()) {
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final long _tmpStartedAt;
                _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                final String _tmpTaskLocalId;
                _tmpTaskLocalId = _cursor.getString(_cursorIndexOfTaskLocalId);
                final Long _tmpExtId;
                if (_cursor.isNull(_cursorIndexOfExtId)) {
                    _tmpExtId = null;
                } else {
                    _tmpExtId = _cursor.getLong(_cursorIndexOfExtId);
                }
                final Long _tmpDelDate;
                if (_cursor.isNull(_cursorIndexOfDelDate)) {
                    _tmpDelDate = null;
                } else {
                    _tmpDelDate = _cursor.getLong(_cursorIndexOfDelDate);
                }
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _result = new DataInterval(_tmpId, _tmpStartedAt, _tmpDuration, _tmpTaskId, _tmpTaskLocalId, _tmpExtId, _tmpDelDate, _tmpCreatedAt);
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
    public LiveData<Integer> countIntervals(long from, long to) {
        // from and to are both inclusive, and rows with delDate set are excluded. Take from 0 and
        // to 10, with one row started at 5 (duration 30) and another at 10 (duration 20, delDate
        // set): the value is 30. SUM over no rows yields NULL, so an empty range produces null
        // rather than 0.
        final String _sql = "SELECT SUM(duration) FROM interval WHERE startedAt >= ? AND startedAt <= ? AND delDate IS NULL";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, from);
        _argIndex = 2;
        _statement.bindLong(_argIndex, to);

        // The callable re-runs whenever the interval table is invalidated, reusing the same bound
        // statement each time. The false argument means it is not run inside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"interval"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(IntervalDao2.this.database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        // A NULL sum, as from a range with no live rows, is passed on as null.
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is released only when this callable is finalized, because every re-run
                // of the LiveData still needs it.
                _statement.release();
            }
        });
    }

    @Override
    public void insertInterval(DataInterval interval) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Uses the same INSERT OR REPLACE adapter as insertIntervals, so a clashing row is
            // replaced rather than rejected.
            this.insertAdapter.insert(interval);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void replaceIntervals(List<DataInterval> intervalsToDelete, List<DataInterval> intervalsToInsert) {
        // Unlike the other writers, this one has no assertNotSuspendingTransaction call. The
        // inherited implementation runs inside this transaction, so its steps either commit
        // together or are all rolled back if it throws.
        this.database.beginTransaction();
        try {
            super.replaceIntervals(intervalsToDelete, intervalsToInsert);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<DataInterval> getIntervalsToSync() {
        // Returns only rows that were never stamped with a delDate.
        final String _sql = "SELECT * FROM interval WHERE delDate IS NULL";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = v.t.a.e(_cursor, "id");
            final int _cursorIndexOfStartedAt = v.t.a.e(_cursor, "startedAt");
            final int _cursorIndexOfDuration = v.t.a.e(_cursor, "duration");
            final int _cursorIndexOfTaskId = v.t.a.e(_cursor, "taskId");
            final int _cursorIndexOfTaskLocalId = v.t.a.e(_cursor, "taskLocalId");
            final int _cursorIndexOfExtId = v.t.a.e(_cursor, "extId");
            final int _cursorIndexOfDelDate = v.t.a.e(_cursor, "delDate");
            final int _cursorIndexOfCreatedAt = v.t.a.e(_cursor, "createdAt");
            final List<DataInterval> _result = new ArrayList<DataInterval>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DataInterval _item;
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final long _tmpStartedAt;
                _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                final String _tmpTaskLocalId;
                _tmpTaskLocalId = _cursor.getString(_cursorIndexOfTaskLocalId);
                final Long _tmpExtId;
                if (_cursor.isNull(_cursorIndexOfExtId)) {
                    _tmpExtId = null;
                } else {
                    _tmpExtId = _cursor.getLong(_cursorIndexOfExtId);
                }
                final Long _tmpDelDate;
                if (_cursor.isNull(_cursorIndexOfDelDate)) {
                    _tmpDelDate = null;
                } else {
                    _tmpDelDate = _cursor.getLong(_cursorIndexOfDelDate);
                }
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _item = new DataInterval(_tmpId, _tmpStartedAt, _tmpDuration, _tmpTaskId, _tmpTaskLocalId, _tmpExtId, _tmpDelDate, _tmpCreatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
