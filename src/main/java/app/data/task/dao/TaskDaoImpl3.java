/*
 * Reads tasks together with their intervals from a Room database and exposes them as LiveData that
 * re-runs its query whenever Room reports a change to the "Interval" or "task" table. Both query
 * methods make two passes over the same task cursor. The first pass gathers each non-null localId
 * into a map of empty interval lists. loadIntervalsByTaskLocalId then fills those lists in place
 * with IN queries of at most 999 keys each. The second pass builds one DataTask per row and pairs
 * it with the list found under its localId. The map is created fresh on each query run and is
 * shared only by these three steps.
 */
package app.data.task.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.data.converter.CurrencyConverter;
import app.data.converter.DateConverter;
import io.lorsalin.timeflipapp_v2.data.model.DataInterval;
import io.lorsalin.timeflipapp_v2.data.model.DataTask;
import io.lorsalin.timeflipapp_v2.data.model.DataTaskWithIntervals;
import io.lorsalin.timeflipapp_v2.domain.models.Currency;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.collection.ArrayMap;

/**
 * Implements TaskWithIntervalsDao by hand-mapping cursor columns to DataTask and DataInterval,
 * with no per-instance state besides the database.
 */
public final class TaskDaoImpl3 implements TaskWithIntervalsDao {
    /**
     * Every query, LiveData and interval lookup in this class goes through this one database,
     * which is set once in the constructor.
     */
    public final RoomDatabase __db;

    public TaskDaoImpl3(RoomDatabase database) {
        __db = database;
    }

    /**
     * Returns every task row, each paired with its intervals, as a list that is recomputed on each
     * table invalidation; an empty task table yields an empty list, not null.
     */
    @Override
    public LiveData<List<DataTaskWithIntervals>> getTasksWithIntervals() {
        // Acquired from Room's statement pool with zero bind arguments; the same statement is
        // reused on every re-run of call() and is released only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from task", 0);
        // Watching both tables means an insert or delete of an interval refreshes the result even
        // when no task row changed; the false flag asks for the query to run outside a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"Interval", "task"}, false, new Callable<List<DataTaskWithIntervals>>() {
            @Override
            public List<DataTaskWithIntervals> call() {
                // The cursor is opened inside call(), so each invalidation reads fresh rows; the
                // finally block closes it even if mapping throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                try {
                    // These results are used below as column positions for reading each field;
                    // they are looked up once per run rather than once per row.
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
                    // Keyed by task localId, so rows that share a localId end up sharing one
                    // interval list, and each list is filled by a single batched query rather than
                    // one query per task.
                    final ArrayMap<String, ArrayList<DataInterval>> _collectionInterval = new ArrayMap<>();
                    // First pass: registers a key for every task row without building any objects
                    // yet, so that all intervals can be fetched in one round trip.
                    while (_cursor.moveToNext()) {
                        // Rows whose localId is null get no entry here, so they later receive a
                        // fresh empty interval list.
                        if (!_cursor.isNull(_cursorIndexOfLocalId)) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfLocalId);
                            // A duplicate localId reuses the list that is already there instead of
                            // replacing it.
                            ArrayList<DataInterval> _tmpIntervalCollection = _collectionInterval.get(_tmpKey);
                            if (_tmpIntervalCollection == null) {
                                _tmpIntervalCollection = new ArrayList<DataInterval>();
                                _collectionInterval.put(_tmpKey, _tmpIntervalCollection);
                            }
                        }
                    }
                    // Rewinds to before the first row; without it, the second moveToNext loop
                    // would find no rows and the result would always be empty.
                    _cursor.moveToPosition(-1);
                    // Fills the lists in the map in place; the lists are later attached to results
                    // by reference, so they hold the intervals by the time call() returns.
                    loadIntervalsByTaskLocalId(_collectionInterval);
                    // Sized to the row count so that the list does not grow while the rows are
                    // added.
                    final List<DataTaskWithIntervals> _result = new ArrayList<DataTaskWithIntervals>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DataTask _item;
                        // A task object is built unless every selected column is null, so a row
                        // with only some null columns still produces a DataTask with null or
                        // default fields.
                        if (!(_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfIsBillable) && _cursor.isNull(_cursorIndexOfIsPomodoro) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfIsHighPriority) && _cursor.isNull(_cursorIndexOfHourlyRate) && _cursor.isNull(_cursorIndexOfCurrency) && _cursor.isNull(_cursorIndexOfIsSynced) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfPomodoroTime))) {
                            final Long _tmpId;
                            // id is nullable in DataTask, so SQL NULL maps to a null Long rather
                            // than 0.
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                            }
                            final String _tmpName;
                            // name, color, icon and tag are read with getString directly, with no
                            // null check, so a NULL column passes straight into the constructor.
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpColor;
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                            final String _tmpIcon;
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                            final boolean _tmpIsBillable;
                            final int _tmp;
                            // Booleans are stored as integers: any nonzero value reads as true, so
                            // both 1 and 5 give true, and 0 gives false.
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
                            // hourlyRate and pomodoroTime keep SQL NULL as a null boxed value,
                            // which is distinct from a stored rate of 0.0 or a time of 0.
                            final Float _tmpHourlyRate;
                            if (_cursor.isNull(_cursorIndexOfHourlyRate)) {
                                _tmpHourlyRate = null;
                            } else {
                                _tmpHourlyRate = _cursor.getFloat(_cursorIndexOfHourlyRate);
                            }
                            final Currency _tmpCurrency;
                            final String _tmp_3;
                            _tmp_3 = _cursor.getString(_cursorIndexOfCurrency);
                            // Currency is stored as text and converted back through the same
                            // converter the schema uses for writing.
                            _tmpCurrency = CurrencyConverter.parseCurrency(_tmp_3);
                            final boolean _tmpIsSynced;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
                            _tmpIsSynced = _tmp_4 != 0;
                            final Date _tmpUpdatedAt;
                            final String _tmp_5;
                            _tmp_5 = _cursor.getString(_cursorIndexOfUpdatedAt);
                            // updatedAt is stored as a string and parsed back into a Date by
                            // DateConverter.
                            _tmpUpdatedAt = DateConverter.parseDate(_tmp_5);
                            final Integer _tmpPomodoroTime;
                            if (_cursor.isNull(_cursorIndexOfPomodoroTime)) {
                                _tmpPomodoroTime = null;
                            } else {
                                _tmpPomodoroTime = _cursor.getInt(_cursorIndexOfPomodoroTime);
                            }
                            _item = new DataTask(_tmpId,_tmpName,_tmpColor,_tmpIcon,_tmpIsBillable,_tmpIsPomodoro,_tmpTag,_tmpIsHighPriority,_tmpHourlyRate,_tmpCurrency,_tmpIsSynced,_tmpUpdatedAt,_tmpPomodoroTime);
                            // key and localId are not constructor arguments of DataTask, so they
                            // are set through setters after construction.
                            final Long _tmpKey_1;
                            if (_cursor.isNull(_cursorIndexOfKey)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfKey);
                            }
                            _item.setKey(_tmpKey_1);
                            final String _tmpLocalId;
                            _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
                            _item.setLocalId(_tmpLocalId);
                        } else {
                            // An all-null row still yields an entry in the result, as a
                            // DataTaskWithIntervals whose task is null.
                            _item = null;
                        }
                        final ArrayList<DataInterval> _tmpDataIntervalsCollection;
                        final String _tmpKey_2;
                        // The intervals are looked up by the same localId that keyed the map
                        // during the first pass, so each row finds the list that
                        // loadIntervalsByTaskLocalId filled.
                        if (!_cursor.isNull(_cursorIndexOfLocalId)) {
                            _tmpKey_2 = _cursor.getString(_cursorIndexOfLocalId);
                            _tmpDataIntervalsCollection = _collectionInterval.get(_tmpKey_2);
                        } else {
                            _tmpDataIntervalsCollection = null;
                        }
                        // A row with a null localId, which was never registered in the first pass,
                        // gets its own new empty list, so the intervals passed on are never null.
                        final ArrayList<DataInterval> _tmpDataIntervals = _tmpDataIntervalsCollection != null ? _tmpDataIntervalsCollection : new ArrayList<DataInterval>();
                        final DataTaskWithIntervals _item_1;
                        _item_1 = new DataTaskWithIntervals(_item,_tmpDataIntervals);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled statement when the callable is garbage-collected, since the
            // statement has to outlive every re-run of call().
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Watches the single task whose key equals taskId and emits null while no such row exists.
     */
    @Override
    public LiveData<DataTaskWithIntervals> getTaskWithIntervals(long taskId) {
        // Filters on the `key` column, not on id or localId, so taskId must be the row's key
        // value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from task WHERE `key` = ?", 1);
        int _argIndex = 1;
        // Bound once here; every re-run of call() reuses this bound value of taskId.
        _statement.bindLong(_argIndex, taskId);
        // Observes both tables, so changes to this task's intervals re-emit it even when the task
        // row itself is untouched.
        return __db.getInvalidationTracker().createLiveData(new String[] {"Interval", "task"}, false, new Callable<DataTaskWithIntervals>() {
            @Override
            public DataTaskWithIntervals call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
                    final ArrayMap<String, ArrayList<DataInterval>> _collectionInterval = new ArrayMap<>();
                    // Although only the first row is returned, this pass registers the localId of
                    // every matching row, and all of their intervals are loaded.
                    while (_cursor.moveToNext()) {
                        if (!_cursor.isNull(_cursorIndexOfLocalId)) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfLocalId);
                            ArrayList<DataInterval> _tmpIntervalCollection = _collectionInterval.get(_tmpKey);
                            if (_tmpIntervalCollection == null) {
                                _tmpIntervalCollection = new ArrayList<DataInterval>();
                                _collectionInterval.put(_tmpKey, _tmpIntervalCollection);
                            }
                        }
                    }
                    // Rewound for symmetry with the list query; moveToFirst below repositions the
                    // cursor either way.
                    _cursor.moveToPosition(-1);
                    loadIntervalsByTaskLocalId(_collectionInterval);
                    final DataTaskWithIntervals _result;
                    // Only the first matching row is mapped; if several rows share the key, the
                    // rest are ignored.
                    if (_cursor.moveToFirst()) {
                        final DataTask _item;
                        if (!(_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfIsBillable) && _cursor.isNull(_cursorIndexOfIsPomodoro) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfIsHighPriority) && _cursor.isNull(_cursorIndexOfHourlyRate) && _cursor.isNull(_cursorIndexOfCurrency) && _cursor.isNull(_cursorIndexOfIsSynced) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfPomodoroTime))) {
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
                            final Long _tmpKey_1;
                            if (_cursor.isNull(_cursorIndexOfKey)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfKey);
                            }
                            _item.setKey(_tmpKey_1);
                            final String _tmpLocalId;
                            _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
                            _item.setLocalId(_tmpLocalId);
                        } else {
                            _item = null;
                        }
                        final ArrayList<DataInterval> _tmpDataIntervalsCollection;
                        final String _tmpKey_2;
                        if (!_cursor.isNull(_cursorIndexOfLocalId)) {
                            _tmpKey_2 = _cursor.getString(_cursorIndexOfLocalId);
                            _tmpDataIntervalsCollection = _collectionInterval.get(_tmpKey_2);
                        } else {
                            _tmpDataIntervalsCollection = null;
                        }
                        // As in the list query, a missing or null localId gives an empty list
                        // rather than null.
                        final ArrayList<DataInterval> _tmpDataIntervals = _tmpDataIntervalsCollection != null ? _tmpDataIntervalsCollection : new ArrayList<DataInterval>();
                        _result = new DataTaskWithIntervals(_item,_tmpDataIntervals);
                    } else {
                        // No row with this key means that observers receive null, not an empty
                        // wrapper.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Adds to the lists in _map every Interval row whose taskLocalId equals one of the map's keys,
     * and returns nothing. The caller keeps ownership of the map, and only the list values are
     * changed. An empty map issues no query.
     */
    public final void loadIntervalsByTaskLocalId(final ArrayMap<String, ArrayList<DataInterval>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // check if the size is too big, if so divide
        if (_map.size() > 999)  {
            // recursively load on chunks of 999
            ArrayMap<String, ArrayList<DataInterval>> _tmpInnerMap = new ArrayMap<String, ArrayList<DataInterval>>(999);
            // Example with 2500 keys: the counter reaches 999 at map index 999 and again at 1998,
            // which triggers two recursive loads of 999 keys each, and the remaining 502 keys are
            // flushed after the loop.
            int _tmpIndex = 0;
            // _mapIndex walks the whole map, while _tmpIndex counts entries in the current chunk
            // and resets to zero after each flush.
            int _mapIndex = 0;
            final int _limit = _map.size();
            while(_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // The limit of 999 keeps each IN list within 999 bound parameters, the
                // long-standing SQLite default for the maximum number of host parameters.
                if (_tmpIndex == 999)  {
                    // Each chunk has at most 999 keys, so the recursive call skips this branch and
                    // goes straight to the query.
                    loadIntervalsByTaskLocalId(_tmpInnerMap);
                    // A new map is needed because the previous chunk was handed to the recursive
                    // call; the list values are shared, so the results still land in the caller's
                    // lists.
                    _tmpInnerMap = new ArrayMap<String, ArrayList<DataInterval>>(999);
                    _tmpIndex = 0;
                }
            }
            // Flushes the last partial chunk; when the size is an exact multiple of 999, nothing
            // is left over and this is skipped.
            if (_tmpIndex > 0) {
                loadIntervalsByTaskLocalId(_tmpInnerMap);
            }
            // The chunked path returns here so that the oversized map is never bound as a single
            // IN list.
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // The columns are named explicitly, so the cursor layout matches the index lookups below.
        _stringBuilder.append("SELECT `id`,`startedAt`,`duration`,`taskId`,`taskLocalId`,`extId`,`delDate`,`createdAt` FROM `Interval` WHERE `taskLocalId` IN (");
        final int _inputSize = __mapKeySet.size();
        // Adds one placeholder per key, comma-separated, for example three keys give "?,?,?".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One bind argument per key and no other parameters, so the count equals the key count.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Placeholders are bound in the order of the key set, starting at index 1 as SQLite
        // requires.
        for (String _item : __mapKeySet) {
            // A null key is bound as SQL NULL; NULL never matches in an IN list, so such a key
            // collects no intervals.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // This cursor is independent of the caller's task cursor and is closed in the finally
        // block below.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // If the result is -1, no interval can be matched to a key, so the method returns
            // early with the lists unchanged; the finally block still closes the cursor.
            final int _itemKeyIndex = v.t.a.d(_cursor, "taskLocalId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Each remaining column may also come back as -1, and in that case its field falls
            // back to null or 0 instead of reading the cursor.
            final int _cursorIndexOfId = v.t.a.d(_cursor, "id");
            final int _cursorIndexOfStartedAt = v.t.a.d(_cursor, "startedAt");
            final int _cursorIndexOfDuration = v.t.a.d(_cursor, "duration");
            final int _cursorIndexOfTaskId = v.t.a.d(_cursor, "taskId");
            final int _cursorIndexOfTaskLocalId = v.t.a.d(_cursor, "taskLocalId");
            final int _cursorIndexOfExtId = v.t.a.d(_cursor, "extId");
            final int _cursorIndexOfDelDate = v.t.a.d(_cursor, "delDate");
            final int _cursorIndexOfCreatedAt = v.t.a.d(_cursor, "createdAt");
            // Intervals are added in the order in which the cursor returns them; no ordering is
            // requested in the SQL.
            while (_cursor.moveToNext()) {
                // Interval rows with a null taskLocalId are skipped, since no list can be keyed by
                // them.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    // Looked up in the map passed to this call, which during chunking is the
                    // current chunk, but its lists are the caller's.
                    final ArrayList<DataInterval> _tmpRelation = _map.get(_tmpKey);
                    // A row whose taskLocalId is not among the keys is ignored rather than
                    // creating a new list.
                    if (_tmpRelation != null) {
                        final DataInterval _item_1;
                        final Long _tmpId;
                        // id, extId, delDate and createdAt are nullable, so they read as null both
                        // when the column is absent and when the value is NULL.
                        if (_cursorIndexOfId != -1) {
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                            }
                        } else {
                            _tmpId = null;
                        }
                        final long _tmpStartedAt;
                        // startedAt, duration and taskId are primitives, so an absent column gives
                        // 0 and a NULL value is read through getLong or getInt directly.
                        if (_cursorIndexOfStartedAt != -1) {
                            _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
                        } else {
                            _tmpStartedAt = 0;
                        }
                        final int _tmpDuration;
                        if (_cursorIndexOfDuration != -1) {
                            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        } else {
                            _tmpDuration = 0;
                        }
                        final long _tmpTaskId;
                        if (_cursorIndexOfTaskId != -1) {
                            _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                        } else {
                            _tmpTaskId = 0;
                        }
                        final String _tmpTaskLocalId;
                        if (_cursorIndexOfTaskLocalId != -1) {
                            _tmpTaskLocalId = _cursor.getString(_cursorIndexOfTaskLocalId);
                        } else {
                            _tmpTaskLocalId = null;
                        }
                        final Long _tmpExtId;
                        if (_cursorIndexOfExtId != -1) {
                            if (_cursor.isNull(_cursorIndexOfExtId)) {
                                _tmpExtId = null;
                            } else {
                                _tmpExtId = _cursor.getLong(_cursorIndexOfExtId);
                            }
                        } else {
                            _tmpExtId = null;
                        }
                        final Long _tmpDelDate;
                        if (_cursorIndexOfDelDate != -1) {
                            if (_cursor.isNull(_cursorIndexOfDelDate)) {
                                _tmpDelDate = null;
                            } else {
                                _tmpDelDate = _cursor.getLong(_cursorIndexOfDelDate);
                            }
                        } else {
                            _tmpDelDate = null;
                        }
                        final Long _tmpCreatedAt;
                        if (_cursorIndexOfCreatedAt != -1) {
                            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                                _tmpCreatedAt = null;
                            } else {
                                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                            }
                        } else {
                            _tmpCreatedAt = null;
                        }
                        // Each row becomes its own DataInterval, and duplicate rows produce
                        // separate entries.
                        _item_1 = new DataInterval(_tmpId,_tmpStartedAt,_tmpDuration,_tmpTaskId,_tmpTaskLocalId,_tmpExtId,_tmpDelDate,_tmpCreatedAt);
                        // The interval goes into the shared list, which becomes visible to every
                        // task row that shares this localId.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closed in every path, including the early return when taskLocalId is absent.
            _cursor.close();
        }
    }
}
