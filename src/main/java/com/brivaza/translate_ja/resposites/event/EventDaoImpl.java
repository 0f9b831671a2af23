/*
 * Room data access for event progress records, with each operation wrapped in a Callable and run
 * as a suspending call through CoroutinesRoom.execute. The insert adapter and delete statement are
 * built once in the constructor against the same database and shared by every call. Writes (batch
 * insert, single insert, clear) run inside a begin/commit/end transaction. The read takes no
 * transaction; it selects all rows from the progress table with a cancellation signal and maps
 * each row to an EventRecord.
 */
package com.brivaza.translate_ja.resposites.event;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivaza.translate_ja.bean.event.EventRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDaoImpl
        implements EventDao {
    // Shared by every operation here; the adapter and delete statement are bound to this same
    // instance.
    public final RoomDatabase database;

    public final ProgressInsertAdapter insertionAdapter;

    public final ProgressDeleteStatement deleteStatement;

    // Both helpers are created from the same database so their statements run on the connection
    // this DAO uses.
    public EventDaoImpl(@NonNull final AwardDB database) {
        this.database = database;
        this.insertionAdapter = new ProgressInsertAdapter(database);
        this.deleteStatement = new ProgressDeleteStatement(database);
    }

    @Override
    public final Object insertRecords(final List<EventRecord> records,
                                      final Continuation<? super long[]> $completion) {
        // The true passed to execute below marks this as transactional work for Room's coroutine
        // dispatcher.
        final Callable callable = new Callable<long[]>() {
            @NonNull
            @Override
            public long[] call() throws Exception {
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                // rolls back, so either the whole list is written or none of it.
                database.beginTransaction();
                try {
                    // One row id per record, in list order; an empty list yields an empty array.
                    long[] _result = insertionAdapter.insertAndReturnIdsArray(records);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(database, true, callable, $completion);
    }

    @Override
    public final Object clearProgress(final Continuation<? super Unit> $completion) {
        final Callable callable = new Callable<Unit>() {
            @NonNull
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction and released in the outer
                // finally, so it is handed back even when the delete or commit fails.
                final SupportSQLiteStatement _stmt = deleteStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        Unit _result = Unit.INSTANCE;
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteStatement.release(_stmt);
                }
            }
        };
        return CoroutinesRoom.execute(database, true, callable, $completion);
    }

    @Override
    public final Object getAllProgress(final Continuation<? super List<EventRecord>> $completion) {
        final String _sql = "select * from progress";
        // Zero bind arguments; the query object is released in the callable's finally after the
        // cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Passed to both the query and execute so cancelling the coroutine can abort the running
        // query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        final Callable callable = new Callable<List<EventRecord>>() {
            @NonNull
            @Override
            public List<EventRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
                try {
                    // Column indices are resolved once by name before the loop; a missing column
                    // throws instead of reading the wrong field.
                    final int _cursorIndexOfEventId =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
                    final int _cursorIndexOfTimes =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "times");
                    final int _cursorIndexOfLastDone =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "lastDone");
                    // Sized from the row count; an empty table returns an empty list, not null.
                    final List<EventRecord> _result =
                            new ArrayList<EventRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EventRecord _item;
                        final long _tmpEventId;
                        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
                        final int _tmpTimes;
                        _tmpTimes = _cursor.getInt(_cursorIndexOfTimes);
                        final long _tmpLastDone;
                        _tmpLastDone = _cursor.getLong(_cursorIndexOfLastDone);
                        _item = new EventRecord(_tmpEventId, _tmpTimes, _tmpLastDone);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        // false means no transaction is opened for this read.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, callable,
                $completion);
    }

    @Override
    public Object insert(EventRecord item, Continuation<? super Long> completion) {
        // Same transaction pattern as insertRecords, but for one record, returning its row id
        // boxed as a Long.
        final Callable callable = new Callable<Long>() {
            @NonNull
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    final Long _result = insertionAdapter.insertAndReturnId(item);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(database, true, callable, completion);
    }
}
