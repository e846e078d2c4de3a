/*
 * Reads task rows from the Room database and pairs each with the assignment row that shares its
 * local id. Each query method runs its SQL and makes a first cursor pass that gathers distinct
 * localId values as keys of an ArrayMap. It then rewinds the cursor and calls fillAssignedTasks,
 * which replaces the null values with DataAssignedTask objects. A second pass maps each row to a
 * DataTask and wraps it with the assignment looked up by localId. The database handle is the only
 * shared state, and each query method closes its cursor and releases its statement in a finally
 * block.
 */
package app.data.task.dao;

import android.database.Cursor;

import app.data.converter.CurrencyConverter;
import app.data.converter.DateConverter;

import io.lorsalin.timeflipapp_v2.data.model.DataAssignedTask;
import io.lorsalin.timeflipapp_v2.data.model.DataTask;
import io.lorsalin.timeflipapp_v2.data.model.DataTaskWithAssigned;
import io.lorsalin.timeflipapp_v2.domain.models.Currency;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.collection.ArrayMap;
import java.util.Set;

/**
 * Implements TaskWithAssignedDao on a RoomDatabase supplied at construction; the class holds no
 * other state, so every call queries the database afresh.
 */
public final class TaskDaoImpl2 implements TaskWithAssignedDao {
    /**
     * Database every query runs against; final, so it is set once by the constructor and never
     * replaced.
     */
    public final RoomDatabase db;

    public TaskDaoImpl2(final RoomDatabase __db) {
        this.db = __db;
    }

    /**
     * The single argument is compared with assignedtask.sideId, not with task.name. The INNER JOIN
     * drops tasks that have no matching assignment row, and a task with two matching assignment
     * rows appears twice in the result.
     */
    @Override
    public List<DataTaskWithAssigned> findByName(final String name) {
        // One bind slot is reserved; the statement comes from Room's pool and goes back there in
        // the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from task INNER JOIN assignedtask ON task.`key` = assignedtask.taskId WHERE assignedtask.sideId = ?", 1);
        int _argIndex = 1;
        // A null argument binds SQL NULL, and since `sideId = NULL` is never true in SQL, that
        // call returns an empty list.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, true, null);
        try {
            final int _cursorIndexOfKey = v.t.a.e(_cursor, "key");
            final int _cursorIndexOfLocalId = v.t.a.e(_cursor, "localId");
            final int _cursorIndexOfId = v.t.a.e(_cursor, "id");
            final int _cursorIndexOfName = v.t.a.e(_cursor, "name");
            final int _cursorIndexOfColor = v.t.a.e(_cursor, "color");
            final int _cursorIndexOfIcon = v.t.a.e(_cursor, "icon");
            final int _cursorIndexOfIsBillable = v.t.a.e(_cursor, "isBillable");
            final int _cursorIndexOfIsPomodoro = v.t.a.e(_cursor, "isPomodoro");
            final int _cursorIndexOfTag = v.t.a.e(_cursor, "tag");
            final int _cursorIndexOfIsHighPriority = v.t.a.e(_cursor, "isHighPriority");
            final int _cursorIndexOfHourlyRate = v.t.a.e(_cursor, "hourlyRate");
            final int _cursorIndexOfCurrency = v.t.a.e(_cursor, "currency");
            final int _cursorIndexOfIsSynced = v.t.a.e(_cursor, "isSynced");
            final int _cursorIndexOfUpdatedAt = v.t.a.e(_cursor, "updatedAt");
            final int _cursorIndexOfPomodoroTime = v.t.a.e(_cursor, "pomodoroTime");
            // Keys are the rows' localId values and values start as null; a localId shared by
            // several rows becomes one key, so it is queried only once.
            final ArrayMap<String, DataAssignedTask> _collectionAssignedTasks = new ArrayMap<String, DataAssignedTask>();
            // First pass collects keys only; a row with a NULL localId adds no key and later gets
            // a null assignment.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfLocalId)) {
                    final String key = _cursor.getString(_cursorIndexOfLocalId);
                    _collectionAssignedTasks.put(key, null);
                }
            }
            // Rewinds to before the first row so the second moveToNext loop starts again at row 0;
            // without it the second loop would see no rows at all.
            _cursor.moveToPosition(-1);
            // One batched lookup for all keys instead of one query per row. Afterwards a key whose
            // value is still null has no AssignedTask row with that localTaskId.
            fillAssignedTasks(_collectionAssignedTasks);
            // Capacity equals the row count because every row yields exactly one element, even
            // when its task is null.
            final List<DataTaskWithAssigned> _result = new ArrayList<DataTaskWithAssigned>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                DataTask tempTask;
                // A DataTask is built unless every one of the 15 mapped columns is NULL; a row
                // with only name set still yields a task object.
                if (! (_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfIsBillable) && _cursor.isNull(_cursorIndexOfIsPomodoro) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfIsHighPriority) && _cursor.isNull(_cursorIndexOfHourlyRate) && _cursor.isNull(_cursorIndexOfCurrency) && _cursor.isNull(_cursorIndexOfIsSynced) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfPomodoroTime))) {
                    Long _tmpId;
                    // Nullable columns (id, hourlyRate, pomodoroTime, key) are tested with isNull
                    // first, so a missing value stays null instead of turning into 0.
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
                    // Flags are stored as integers: 0 becomes false and any other value, such as 1
                    // or 2, becomes true.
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
                    // Currency is stored as text and turned into a Currency by CurrencyConverter;
                    // what null or unknown text yields is up to that converter.
                    _tmpCurrency = CurrencyConverter.parseCurrency(_tmp_3);
                    final boolean _tmpIsSynced;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
                    _tmpIsSynced = _tmp_4 != 0;
                    final Date _tmpUpdatedAt;
                    final String _tmp_5;
                    _tmp_5 = _cursor.getString(_cursorIndexOfUpdatedAt);
                    // updatedAt is stored as a string and parsed by DateConverter, the same
                    // converter getByUpdatedAt uses to format its bound argument.
                    _tmpUpdatedAt = DateConverter.parseDate(_tmp_5);
                    final Integer _tmpPomodoroTime;
                    if (_cursor.isNull(_cursorIndexOfPomodoroTime)) {
                        _tmpPomodoroTime = null;
                    } else {
                        _tmpPomodoroTime = _cursor.getInt(_cursorIndexOfPomodoroTime);
                    }
                    // key and localId are not constructor parameters, so they are set on the new
                    // object right after it is built.
                    tempTask = new DataTask(_tmpId,_tmpName,_tmpColor,_tmpIcon,_tmpIsBillable,_tmpIsPomodoro,_tmpTag,_tmpIsHighPriority,_tmpHourlyRate,_tmpCurrency,_tmpIsSynced,_tmpUpdatedAt,_tmpPomodoroTime);
                    final Long _tmpKey;
                    if (_cursor.isNull(_cursorIndexOfKey)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
                    }
                    tempTask.setKey(_tmpKey);
                    final String _tmpLocalId;
                    _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
                    tempTask.setLocalId(_tmpLocalId);
                } else {
                    tempTask = null;
                }
                final DataAssignedTask _tmpAssignedTask;
                // The assignment comes from the map filled before this loop; a NULL localId, or a
                // localId with no AssignedTask row, leaves it null.
                if (!_cursor.isNull(_cursorIndexOfLocalId)) {
                    final String key = _cursor.getString(_cursorIndexOfLocalId);
                    _tmpAssignedTask = _collectionAssignedTasks.get(key);
                } else {
                    _tmpAssignedTask = null;
                }
                DataTaskWithAssigned _item_1;
                // Each row yields one pair, which may hold a null task, a null assignment, or
                // both.
                _item_1 = new DataTaskWithAssigned(tempTask,_tmpAssignedTask);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Fills the map's values with the assigned tasks whose localTaskId matches a key, querying at most 999 keys at a time.
    public void fillAssignedTasks(ArrayMap<String, DataAssignedTask> _map) {
        // keySet is a view of the map, so its size and iteration order follow the map itself.
        Set<String> keySet = _map.keySet();

        // An empty map means there is nothing to look up, so no query runs.
        if(keySet.isEmpty()) {
            return;
        }

        // Key sets above 999 are split because 999 is SQLite's default limit on bound parameters
        // in one statement. Example: with 2500 keys the loop flushes two batches of 999, and the
        // remaining 502 are flushed after the loop.
        if (_map.size() > 999) {
            ArrayMap<String, DataAssignedTask> _tmpInnerMap = new ArrayMap<String, DataAssignedTask>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Each key is copied in with a null value; the recursive call fills it.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // A full batch holds exactly 999 keys, which is not above 999, so the recursive
                // call takes the single-query path below rather than splitting again.
                if (_tmpIndex == 999) {
                    fillAssignedTasks(_tmpInnerMap);
                    // putAll writes the filled values back over the nulls in the outer map; keys
                    // with no match are written back as null, which changes nothing.
                    _map.putAll((java.util.Map<String, DataAssignedTask>) _tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, DataAssignedTask>(999);
                    _tmpIndex = 0;
                }
            }
            // Flushes the last partial batch; with exactly 1998 keys _tmpIndex is 0 here and no
            // third query runs.
            if (_tmpIndex > 0) {
                fillAssignedTasks(_tmpInnerMap);
                _map.putAll((java.util.Map<String, DataAssignedTask>) _tmpInnerMap);
            }
            // Returns so the oversized key set is never bound into a single statement.
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Builds an IN list with one placeholder per key; for 3 keys the SQL ends in `IN (?,?,?)`.
        _stringBuilder.append("SELECT `mac`,`sideId`,`taskId`,`localTaskId` FROM `AssignedTask` WHERE `localTaskId` IN (");
        final int _inputSize = keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Bind count equals key count, as the statement has no other parameters.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds keys in key-set order starting at index 1, so the n-th key fills the n-th
        // placeholder.
        final Iterator _iterator = keySet.iterator();
        while (_iterator.hasNext()) {
            final String _item = (String) _iterator.next();
            // A null key binds SQL NULL, which an IN list never matches, so it simply finds no
            // row.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
        try {
            final int _itemKeyIndex = v.t.a.d(_cursor, "localTaskId");
            // When the returned index is -1 the method returns before reading any row, leaving
            // every value null; the finally block still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            // A column index of -1 for these columns leads to a default below: null for the
            // strings and 0L for taskId.
            final int _cursorIndexOfMac = v.t.a.d(_cursor, "mac");
            final int _cursorIndexOfSid = v.t.a.d(_cursor, "sideId");
            final int _cursorIndexOfTid = v.t.a.d(_cursor, "taskId");
            final int _cursorIndexOfLocalTaskId = v.t.a.d(_cursor, "localTaskId");
            while (_cursor.moveToNext()) {
                // Rows with a NULL localTaskId are skipped, since they cannot be matched to any
                // key.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey;
                    _tmpKey = _cursor.getString(_itemKeyIndex);
                    // Only keys this map asked for get a value, so a batch never adds keys that
                    // belong to another batch.
                    if (_map.containsKey(_tmpKey)) {
                        final String _tmpMac;
                        if (_cursorIndexOfMac == -1) {
                            _tmpMac = null;
                        } else {
                            _tmpMac = _cursor.getString(_cursorIndexOfMac);
                        }
                        final String _tmpSideId;
                        if (_cursorIndexOfSid == -1) {
                            _tmpSideId = null;
                        } else {
                            _tmpSideId = _cursor.getString(_cursorIndexOfSid);
                        }
                        final long _tmpTaskId;
                        if (_cursorIndexOfTid == -1) {
                            _tmpTaskId = 0L;
                        } else {
                            _tmpTaskId = _cursor.getLong(_cursorIndexOfTid);
                        }
                        final String _tmpLocalTaskId;
                        if (_cursorIndexOfLocalTaskId == -1) {
                            _tmpLocalTaskId = null;
                        } else {
                            _tmpLocalTaskId = _cursor.getString(_cursorIndexOfLocalTaskId);
                        }
                        DataAssignedTask _item_1;
                        _item_1 = new DataAssignedTask(_tmpMac,_tmpSideId,_tmpTaskId,_tmpLocalTaskId);
                        // Several rows with the same localTaskId overwrite each other, so the last
                        // row the cursor returns wins; rows (A, side1) then (A, side2) leave the
                        // side2 object under A.
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            // Closes the cursor on every path, including the early return above.
            _cursor.close();
        }
    }

    /**
     * Same two-pass mapping as findByName but over every task row with no join and no filter, so
     * tasks without any assignment are still listed, paired with a null assignment.
     */
    @Override
    public List<DataTaskWithAssigned> getAll() {
        // No bind arguments, as the query has no parameters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from task", 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, true, null);
        try {
            final int _cursorIndexOfKey = v.t.a.e(_cursor, "key");
            final int _cursorIndexOfLocalId = v.t.a.e(_cursor, "localId");
            final int _cursorIndexOfId = v.t.a.e(_cursor, "id");
            final int _cursorIndexOfName = v.t.a.e(_cursor, "name");
            final int _cursorIndexOfColor = v.t.a.e(_cursor, "color");
            final int _cursorIndexOfIcon = v.t.a.e(_cursor, "icon");
            final int _cursorIndexOfIsBillable = v.t.a.e(_cursor, "isBillable");
            final int _cursorIndexOfIsPomodoro = v.t.a.e(_cursor, "isPomodoro");
            final int _cursorIndexOfTag = v.t.a.e(_cursor, "tag");
            final int _cursorIndexOfIsHighPriority = v.t.a.e(_cursor, "isHighPriority");
            final int _cursorIndexOfHourlyRate = v.t.a.e(_cursor, "hourlyRate");
            final int _cursorIndexOfCurrency = v.t.a.e(_cursor, "currency");
            final int _cursorIndexOfIsSynced = v.t.a.e(_cursor, "isSynced");
            final int _cursorIndexOfUpdatedAt = v.t.a.e(_cursor, "updatedAt");
            final int _cursorIndexOfPomodoroTime = v.t.a.e(_cursor, "pomodoroTime");
            // Holds the distinct localIds of the whole table; with more than 999 of them,
            // fillAssignedTasks runs several batched queries.
            final ArrayMap<String, DataAssignedTask> _collectionAssignedTasks = new ArrayMap<String, DataAssignedTask>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfLocalId)) {
                    final String key = _cursor.getString(_cursorIndexOfLocalId);
                    _collectionAssignedTasks.put(key, null);
                }
            }
            // Rewinds so the mapping loop below starts at the first row again.
            _cursor.moveToPosition(-1);
            // Must run before the second pass, because that pass only reads values from the map.
            fillAssignedTasks(_collectionAssignedTasks);
            final List<DataTaskWithAssigned> _result = new ArrayList<DataTaskWithAssigned>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                DataTask tempTask;
                // The task stays null only when all 15 columns are NULL; otherwise the fields are
                // read as in findByName.
                if (!(_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfIsBillable) && _cursor.isNull(_cursorIndexOfIsPomodoro) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfIsHighPriority) && _cursor.isNull(_cursorIndexOfHourlyRate) && _cursor.isNull(_cursorIndexOfCurrency) && _cursor.isNull(_cursorIndexOfIsSynced) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfPomodoroTime))) {
                    Long _tmpId;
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
                    tempTask = new DataTask(_tmpId,_tmpName,_tmpColor,_tmpIcon,_tmpIsBillable,_tmpIsPomodoro,_tmpTag,_tmpIsHighPriority,_tmpHourlyRate,_tmpCurrency,_tmpIsSynced,_tmpUpdatedAt,_tmpPomodoroTime);
                    final Long _tmpKey;
                    if (_cursor.isNull(_cursorIndexOfKey)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
                    }
                    // key and localId are set after construction because the constructor does not
                    // take them.
                    tempTask.setKey(_tmpKey);
                    final String _tmpLocalId;
                    _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
                    tempTask.setLocalId(_tmpLocalId);
                } else {
                    tempTask = null;
                }
                final DataAssignedTask _tmpAssignedTask;
                // A task whose localId has no AssignedTask row gets a null assignment here rather
                // than being dropped.
                if (!_cursor.isNull(_cursorIndexOfLocalId)) {
                    final String key = _cursor.getString(_cursorIndexOfLocalId);
                    _tmpAssignedTask = _collectionAssignedTasks.get(key);
                } else {
                    _tmpAssignedTask = null;
                }
                DataTaskWithAssigned _item_1;
                _item_1 = new DataTaskWithAssigned(tempTask,_tmpAssignedTask);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Closes the cursor and releases the statement even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns tasks whose updatedAt is strictly greater than the given timestamp, each paired with
     * its assignment; a row whose updatedAt equals the bound value is excluded.
     */
    @Override
    public List<DataTaskWithAssigned> getByUpdatedAt(final Date timestamp) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task WHERE updatedAt > ?", 1);
        int _argIndex = 1;
        // The timestamp is turned into the same string form that parseDate reads back. If
        // formatDate yields null, NULL is bound, and `updatedAt > NULL` matches no row, so the
        // list is empty.
        final String _tmp = DateConverter.formatDate(timestamp);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, true, null);
        try {
            final int _cursorIndexOfKey = v.t.a.e(_cursor, "key");
            final int _cursorIndexOfLocalId = v.t.a.e(_cursor, "localId");
            final int _cursorIndexOfId = v.t.a.e(_cursor, "id");
            final int _cursorIndexOfName = v.t.a.e(_cursor, "name");
            final int _cursorIndexOfColor = v.t.a.e(_cursor, "color");
            final int _cursorIndexOfIcon = v.t.a.e(_cursor, "icon");
            final int _cursorIndexOfIsBillable = v.t.a.e(_cursor, "isBillable");
            final int _cursorIndexOfIsPomodoro = v.t.a.e(_cursor, "isPomodoro");
            final int _cursorIndexOfTag = v.t.a.e(_cursor, "tag");
            final int _cursorIndexOfIsHighPriority = v.t.a.e(_cursor, "isHighPriority");
            final int _cursorIndexOfHourlyRate = v.t.a.e(_cursor, "hourlyRate");
            final int _cursorIndexOfCurrency = v.t.a.e(_cursor, "currency");
            final int _cursorIndexOfIsSynced = v.t.a.e(_cursor, "isSynced");
            final int _cursorIndexOfUpdatedAt = v.t.a.e(_cursor, "updatedAt");
            final int _cursorIndexOfPomodoroTime = v.t.a.e(_cursor, "pomodoroTime");
            // Keys gathered here are limited to the localIds of the filtered rows, so only their
            // assignments are queried.
            final ArrayMap<String, DataAssignedTask> _collectionAssignedTasks = new ArrayMap<String, DataAssignedTask>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfLocalId)) {
                    final String key = _cursor.getString(_cursorIndexOfLocalId);
                    _collectionAssignedTasks.put(key, null);
                }
            }
            // Rewinds so the second pass sees the same filtered rows again from the start.
            _cursor.moveToPosition(-1);
            fillAssignedTasks(_collectionAssignedTasks);
            final List<DataTaskWithAssigned> _result = new ArrayList<DataTaskWithAssigned>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                DataTask tempTask;
                // Builds the task unless all 15 columns are NULL; the temporaries are numbered
                // from _tmp_1 because _tmp already holds the formatted argument.
                if (!(_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfIsBillable) && _cursor.isNull(_cursorIndexOfIsPomodoro) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfIsHighPriority) && _cursor.isNull(_cursorIndexOfHourlyRate) && _cursor.isNull(_cursorIndexOfCurrency) && _cursor.isNull(_cursorIndexOfIsSynced) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfPomodoroTime))) {
                    Long _tmpId;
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
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsBillable);
                    _tmpIsBillable = _tmp_1 != 0;
                    final boolean _tmpIsPomodoro;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsPomodoro);
                    _tmpIsPomodoro = _tmp_2 != 0;
                    final String _tmpTag;
                    _tmpTag = _cursor.getString(_cursorIndexOfTag);
                    final boolean _tmpIsHighPriority;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsHighPriority);
                    _tmpIsHighPriority = _tmp_3 != 0;
                    final Float _tmpHourlyRate;
                    if (_cursor.isNull(_cursorIndexOfHourlyRate)) {
                        _tmpHourlyRate = null;
                    } else {
                        _tmpHourlyRate = _cursor.getFloat(_cursorIndexOfHourlyRate);
                    }
                    final Currency _tmpCurrency;
                    final String _tmp_4;
                    _tmp_4 = _cursor.getString(_cursorIndexOfCurrency);
                    _tmpCurrency = CurrencyConverter.parseCurrency(_tmp_4);
                    final boolean _tmpIsSynced;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsSynced);
                    _tmpIsSynced = _tmp_5 != 0;
                    final Date _tmpUpdatedAt;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfUpdatedAt);
                    _tmpUpdatedAt = DateConverter.parseDate(_tmp_6);
                    final Integer _tmpPomodoroTime;
                    if (_cursor.isNull(_cursorIndexOfPomodoroTime)) {
                        _tmpPomodoroTime = null;
                    } else {
                        _tmpPomodoroTime = _cursor.getInt(_cursorIndexOfPomodoroTime);
                    }
                    // Builds the task from the values read above; key and localId follow below.
                    tempTask = new DataTask(_tmpId,_tmpName,_tmpColor,_tmpIcon,_tmpIsBillable,_tmpIsPomodoro,_tmpTag,_tmpIsHighPriority,_tmpHourlyRate,_tmpCurrency,_tmpIsSynced,_tmpUpdatedAt,_tmpPomodoroTime);
                    final Long _tmpKey;
                    if (_cursor.isNull(_cursorIndexOfKey)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
                    }
                    tempTask.setKey(_tmpKey);
                    final String _tmpLocalId;
                    _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
                    tempTask.setLocalId(_tmpLocalId);
                } else {
                    tempTask = null;
                }
                final DataAssignedTask _tmpAssignedTask;
                // Looks up the assignment filled earlier; a NULL localId gives a null assignment.
                if (!_cursor.isNull(_cursorIndexOfLocalId)) {
                    final String key = _cursor.getString(_cursorIndexOfLocalId);
                    _tmpAssignedTask = _collectionAssignedTasks.get(key);
                } else {
                    _tmpAssignedTask = null;
                }
                DataTaskWithAssigned _item_1;
                // One pair per filtered row, in the cursor's row order.
                _item_1 = new DataTaskWithAssigned(tempTask,_tmpAssignedTask);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the statement to Room's pool on every path.
            _cursor.close();
            _statement.release();
        }
    }
}
