/*
 * Turns a TransHistory object into an insert of one history row, binding its eight fields in
 * column order.
 */
package com.drarorix.base.repositories.zoom.history;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TransHistoryInsertAdapter extends EntityInsertionAdapter<TransHistory> {
    public TransHistoryInsertAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // OR REPLACE means saving a translation whose source language, source text and target
        // language already exist overwrites that row instead of failing, so the table keeps one
        // entry per key.
        return "INSERT OR REPLACE INTO `TransHistory` (`src_language`,`src_text`,`target_language`,`target_text`,`time`,`img_cachefile`,`favorate`,`trans_type`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull TransHistory value) {
        statement.bindString(1, value.getSrcLanguage());
        statement.bindString(2, value.getSrcText());
        statement.bindString(3, value.getTargetLanguage());
        // The three nullable columns get an explicit NULL when the getter returns null; the key
        // columns and the two int fields are always bound as values.
        if (value.getTargetText() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.getTargetText());
        }
        if (value.getTime() == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, value.getTime());
        }
        if (value.getImgFile() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, value.getImgFile());
        }
        statement.bindLong(7, (long) value.getFavorate());
        statement.bindLong(8, (long) value.getTransType());
    }
}
