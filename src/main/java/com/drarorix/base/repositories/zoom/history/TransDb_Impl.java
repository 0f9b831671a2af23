/*
 * Builds the Room database that holds the TransHistory table at schema version 2. createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops, validates and tracks that table, then
 * passes the callback to the configured SQLite helper factory. The DAO is created lazily and
 * shared between callers, and clearAllTables empties the table. The remaining overrides report
 * that no type converters, auto-migration specs or auto-migrations are needed.
 */
package com.drarorix.base.repositories.zoom.history;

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

public final class TransDb_Impl extends TransDb {
    /**
     * Cached DAO; volatile so the unlocked first check in getDao sees a fully built instance
     * published by another thread.
     */
    public volatile TransHistoryDaoImpl daoImpl;

    @Override
    @NonNull
    public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // The 2 is the schema version handed to RoomOpenHelper, which compares it with the version
        // stored in the file to decide whether to create, migrate or just open.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public final void createAllTables(@NonNull SupportSQLiteDatabase _db) {
                // The primary key spans src_language, src_text and target_language, so there is
                // one row per source text and language pair; target_text, time and img_cachefile
                // may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TransHistory` (`src_language` TEXT NOT NULL, `src_text` TEXT NOT NULL, `target_language` TEXT NOT NULL, `target_text` TEXT, `time` INTEGER, `img_cachefile` TEXT, `favorate` INTEGER NOT NULL, `trans_type` INTEGER NOT NULL, PRIMARY KEY(`src_language`, `src_text`, `target_language`))");
                // Room's bookkeeping table; row 42 stores the identity hash that is also passed to
                // RoomOpenHelper below, which checks it on later opens to detect a changed schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '37a1db2d7c959cd1296098e73da72f0f')");
            }

            @Override
            public final void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `TransHistory`");
                // Listeners registered on the builder get onDestructiveMigration after the table
                // is dropped; mCallbacks is null when none were added.
                if (TransDb_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback onDestructiveMigration : TransDb_Impl.this.mCallbacks) {
                        onDestructiveMigration.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public final void onCreate(@NonNull SupportSQLiteDatabase _db) {
                if (TransDb_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback onCreate : TransDb_Impl.this.mCallbacks) {
                        onCreate.onCreate(_db);
                    }
                }
            }

            @Override
            public final void onOpen(@NonNull SupportSQLiteDatabase _db) {
                // Stores the open database and starts change tracking on it before user onOpen
                // callbacks run, so those callbacks see a ready database.
                TransDb_Impl.this.mDatabase = _db;
                TransDb_Impl.this.internalInitInvalidationTracker(_db);
                if (TransDb_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback onOpen : TransDb_Impl.this.mCallbacks) {
                        onOpen.onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
                // Drops any full-text-search sync triggers before migrations alter tables;
                // onPostMigrate has nothing to restore, since the schema has no FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public final void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
            }

            @Override
            @NonNull
            public final RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
                // Expected columns, given as name, type, not-null flag, primary key position (0
                // means not in the key) and default; e.g. src_text is TEXT NOT NULL and second in
                // the composite key, matching the CREATE statement.
                HashMap<String, TableInfo.Column> _columnsTransHistory = new HashMap<>(8);
                _columnsTransHistory.put("src_language", new TableInfo.Column("src_language", "TEXT", true, 1, null, 1));
                _columnsTransHistory.put("src_text", new TableInfo.Column("src_text", "TEXT", true, 2, null, 1));
                _columnsTransHistory.put("target_language", new TableInfo.Column("target_language", "TEXT", true, 3, null, 1));
                _columnsTransHistory.put("target_text", new TableInfo.Column("target_text", "TEXT", false, 0, null, 1));
                _columnsTransHistory.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
                _columnsTransHistory.put("img_cachefile", new TableInfo.Column("img_cachefile", "TEXT", false, 0, null, 1));
                _columnsTransHistory.put("favorate", new TableInfo.Column("favorate", "INTEGER", true, 0, null, 1));
                _columnsTransHistory.put("trans_type", new TableInfo.Column("trans_type", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTransHistory = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTransHistory = new HashSet<>(0);
                TableInfo _infoTransHistory = new TableInfo("TransHistory", _columnsTransHistory, _foreignKeysTransHistory, _indicesTransHistory);
                TableInfo _existingTransHistory = TableInfo.read(_db, "TransHistory");
                // TableInfo.read inspects the real table, so any difference in columns, key order,
                // foreign keys or indices fails validation; the message lists both shapes so the
                // mismatch can be found.
                if (_infoTransHistory.equals(_existingTransHistory)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "TransHistory(com.drarorix.base.repositories.zoom.history.TransHistory).\n Expected:\n" + _infoTransHistory + "\n Found:\n" + _existingTransHistory);
            }
        }, "37a1db2d7c959cd1296098e73da72f0f", "0e6533a7c45a1cf635ff2ca56eb45baa");
        // The helper is built from the builder's context, file name and factory, so the factory
        // decides how the file is opened.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped, so observers are notified only for writes to
        // TransHistory.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "TransHistory");
    }

    @Override
    public final void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, since the
        // delete and VACUUM below can block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `TransHistory`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint and VACUUM shrink the file; VACUUM
            // is skipped while an outer transaction is still open because SQLite rejects it inside
            // one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(TransHistoryDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    @NonNull
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final TransHistoryDao getDao() {
        TransHistoryDaoImpl transHistoryDaoImpl;
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock makes racing threads share one instance.
        if (this.daoImpl != null) {
            return this.daoImpl;
        }
        synchronized (this) {
            if (this.daoImpl == null) {
                this.daoImpl = new TransHistoryDaoImpl(this);
            }
            transHistoryDaoImpl = this.daoImpl;
        }
        return transHistoryDaoImpl;
    }
}
