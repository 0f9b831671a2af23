/*
 * Shared Room statement that deletes every row of the progress table; the base class reuses one
 * compiled statement across calls.
 */
package com.brivaza.translate_ja.resposites.event;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ProgressDeleteStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public final String createQuery() {
        return "DELETE from progress";
    }

    public ProgressDeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
