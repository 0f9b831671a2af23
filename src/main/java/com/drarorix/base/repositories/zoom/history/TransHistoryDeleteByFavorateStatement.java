/*
 * Deletes every history row whose favorate equals parameter 1; as a shared statement it is
 * compiled once and reused, so callers bind the value before each execution.
 */
package com.drarorix.base.repositories.zoom.history;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TransHistoryDeleteByFavorateStatement extends SharedSQLiteStatement {
    public TransHistoryDeleteByFavorateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM TransHistory where favorate == ?";
    }
}
