/*
 * Turns a TransHistory object into an update of the row with the same composite key, rewriting all
 * eight columns.
 */
package com.drarorix.base.repositories.zoom.history;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TransHistoryUpdateAdapter extends EntityDeletionOrUpdateAdapter<TransHistory> {
    public TransHistoryUpdateAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // OR ABORT makes a constraint failure, such as a NOT NULL violation, abort the statement
        // and roll back its changes; when no row matches the key, nothing is changed.
        return "UPDATE OR ABORT `TransHistory` SET `src_language` = ?,`src_text` = ?,`target_language` = ?,`target_text` = ?,`time` = ?,`img_cachefile` = ?,`favorate` = ?,`trans_type` = ? WHERE `src_language` = ? AND `src_text` = ? AND `target_language` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull TransHistory value) {
        statement.bindString(1, value.getSrcLanguage());
        statement.bindString(2, value.getSrcText());
        statement.bindString(3, value.getTargetLanguage());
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
        // Parameters 9 to 11 repeat the key from the same object, so the row is found by the
        // values it already holds; changing a key field therefore targets a different row rather
        // than re-keying the old one.
        statement.bindString(9, value.getSrcLanguage());
        statement.bindString(10, value.getSrcText());
        statement.bindString(11, value.getTargetLanguage());
    }
}
