/*
 * Room database implementation for a single table, progress, keyed by eventId with times and
 * lastDone columns. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens
 * and validates this schema at version 1. eventDao hands out a single EventDaoImpl per database,
 * built lazily around this database. clearAllTables empties progress and then checkpoints and
 * compacts the file.
 */
package com.brivaza.translate_ja.resposites.event;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AwardDB_Impl extends AwardDB {
    /**
     * Volatile so the unlocked read in eventDao sees a fully built instance published by another
     * thread.
     */
    public volatile EventDaoImpl dao;

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Only the progress table is tracked, so observers are notified of changes to that table
        // alone.
        return new InvalidationTracker(this, hashMap, hashMap2, "progress");
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration databaseConfiguration) {
        // Delegate version 1; the identity hash passed after the delegate must equal the one
        // written into room_master_table, or Room treats the stored schema as different.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // eventId is the primary key, so at most one row exists per event.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `progress` (`eventId` INTEGER NOT NULL, `times` INTEGER NOT NULL, `lastDone` INTEGER NOT NULL, PRIMARY KEY(`eventId`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the schema identity hash that Room reads back on open to compare
                // with the expected one.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f41d65c334e0130143791d1fd622d0fa')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `progress`");
                // After dropping, registered callbacks are told a destructive migration happened;
                // a null list means none were registered.
                List<? extends RoomDatabase.Callback> dropCallbacks = AwardDB_Impl.this.mCallbacks;
                if (dropCallbacks != null) {
                    for (RoomDatabase.Callback callback : dropCallbacks) {
                        callback.onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                List<? extends RoomDatabase.Callback> createCallbacks = AwardDB_Impl.this.mCallbacks;
                if (createCallbacks != null) {
                    for (RoomDatabase.Callback callback : createCallbacks) {
                        callback.onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // The database reference and invalidation tracker are set before user callbacks
                // run, so callbacks can already query through this database.
                AwardDB_Impl.this.mDatabase = supportSQLiteDatabase;
                AwardDB_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List<? extends RoomDatabase.Callback> openCallbacks = AwardDB_Impl.this.mCallbacks;
                if (openCallbacks != null) {
                    for (RoomDatabase.Callback callback : openCallbacks) {
                        callback.onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPostMigrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPreMigrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes Room's FTS sync triggers before migrating; they are recreated by Room
                // after migration.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            @NonNull
            public final RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(3);
                // Expected columns are all INTEGER and NOT NULL; primary-key position 1 marks
                // eventId as the key, 0 marks the others as non-key.
                hashMap.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, null, 1));
                hashMap.put("times", new TableInfo.Column("times", "INTEGER", true, 0, null, 1));
                hashMap.put("lastDone", new TableInfo.Column("lastDone", "INTEGER", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("progress", hashMap, hashSet, hashSet2);
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "progress");
                // Any difference in columns, types, keys or indices fails validation, and the
                // message lists both the expected and the found schema.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "progress(com.brivaza.translate_ja.bean.event.EventRecord).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f41d65c334e0130143791d1fd622d0fa", "1b91deecb2389517a95ff10b8a9f9717");
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context)
                .name(databaseConfiguration.name).callback(roomOpenHelper).build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Throws when called on the main thread, since the delete and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction so it either clears the whole table or nothing.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `progress`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoint and VACUUM run after endTransaction because SQLite refuses VACUUM inside
            // a transaction; the inTransaction check skips it when an outer transaction is still
            // open.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto migrations exist, so an empty list is returned for any map of specs.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // EventDao needs no type converters.
        hashMap.put(EventDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // com.brivaza.translate_ja.resposites.event.AwardDB
    public final EventDao eventDao() {
        EventDaoImpl eventDaoImpl;
        // Double-checked locking: the fast path skips the lock once the dao exists, and the second
        // check inside the lock stops two threads from each building one.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new EventDaoImpl(this);
            }
            eventDaoImpl = this.dao;
        }
        return eventDaoImpl;
    }
}
