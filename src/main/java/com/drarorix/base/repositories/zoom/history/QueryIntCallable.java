/*
 * Runs a prepared Room query on the history DAO's database and returns column 0 of the first row
 * as an Integer. The result stays null when the query yields no rows or that cell is SQL NULL, so
 * callers must handle null, not only zero.
 */
package com.drarorix.base.repositories.zoom.history;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class QueryIntCallable implements Callable<Integer> {
    public final TransHistoryDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public QueryIntCallable(TransHistoryDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    @Nullable
    public Integer call() throws Exception {
        Integer _result = null;
        Cursor _cursor = DBUtil.query(this.dao.get__db(), this.statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                if (!_cursor.isNull(0)) {
                    _result = Integer.valueOf(_cursor.getInt(0));
                }
            }
            return _result;
        } finally {
            // Both clean-up steps run even when reading the cursor throws.
            _cursor.close();
            this.statement.release();
        }
    }
}
