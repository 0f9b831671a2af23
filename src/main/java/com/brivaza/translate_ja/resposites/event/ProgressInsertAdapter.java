/*
 * Room insertion adapter that writes an EventRecord into the progress table as an INSERT OR
 * REPLACE row of eventId, times and lastDone.
 */
package com.brivaza.translate_ja.resposites.event;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivaza.translate_ja.bean.event.EventRecord;

public final class ProgressInsertAdapter extends EntityInsertionAdapter<EventRecord> {
    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull EventRecord eventRecord) {
        EventRecord eventRecord2 = eventRecord;
        // Bind indices 1 to 3 follow the column order in createQuery, so reordering one requires
        // reordering the other.
        supportSQLiteStatement.bindLong(1, eventRecord2.getEventId());
        supportSQLiteStatement.bindLong(2, eventRecord2.getTimes());
        supportSQLiteStatement.bindLong(3, eventRecord2.getLastDone());
    }

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public final String createQuery() {
        // OR REPLACE overwrites an existing row with the same eventId instead of failing on the
        // primary key.
        return "INSERT OR REPLACE INTO `progress` (`eventId`,`times`,`lastDone`) VALUES (?,?,?)";
    }

    public ProgressInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
