/*
 * Maps a TransHistory object to a delete of its row, matched only by the three composite key
 * columns. The object's other fields are ignored, so a stale copy still deletes the current row.
 */
package com.drarorix.base.repositories.zoom.history;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TransHistoryDeleteAdapter extends EntityDeletionOrUpdateAdapter<TransHistory> {
    public TransHistoryDeleteAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `TransHistory` WHERE `src_language` = ? AND `src_text` = ? AND `target_language` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull TransHistory value) {
        statement.bindString(1, value.getSrcLanguage());
        statement.bindString(2, value.getSrcText());
        statement.bindString(3, value.getTargetLanguage());
    }
}
