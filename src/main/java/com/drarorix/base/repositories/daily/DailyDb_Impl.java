/*
 * Room database for the title, subtitle and daily tables. The open helper's delegate creates or
 * drops the tables, forwards create, open and destructive-migration events to registered
 * callbacks, and validates the found schema. The invalidation tracker watches the same three
 * tables. clearAllTables empties them in one transaction, and dailyDao creates the DAO once on
 * first use.
 */
package com.drarorix.base.repositories.daily;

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

/**
 * Room implementation of DailyDb (found by Room by name): the title, subtitle and daily tables of
 * the bundled sentence.db, schema version 1.
 */
public final class DailyDb_Impl extends DailyDb {
    /**
     * Volatile so the unlocked first read in dailyDao sees a fully constructed DAO published by
     * another thread.
     */
    private volatile DailyDao _dailyDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // The delegate's 1 is the schema version RoomOpenHelper compares with the version stored
        // in the opened database.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
                // Every column is NOT NULL with id as the primary key. No foreign keys are
                // declared, so nothing in the schema ties subtitle.title_id or daily.sub_title_id
                // to existing rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `title` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `l` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `subtitle` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `title_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `daily` (`id` INTEGER NOT NULL, `src` TEXT NOT NULL, `target` TEXT NOT NULL, `sub_title_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // RoomOpenHelper reads the identity hash from room_master_table on open and
                // compares it with the hashes passed below. A mismatch stops the database from
                // opening, so this value must match them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d1c0e3a9b7f4e2a8c6d1b0f3e2a9c7d')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
                // Drops all three tables and then tells each registered callback of the
                // destructive migration. The callback list may be null when none were registered.
                _db.execSQL("DROP TABLE IF EXISTS `title`");
                _db.execSQL("DROP TABLE IF EXISTS `subtitle`");
                _db.execSQL("DROP TABLE IF EXISTS `daily`");
                if (DailyDb_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : DailyDb_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase _db) {
                if (DailyDb_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : DailyDb_Impl.this.mCallbacks) {
                        callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase _db) {
                // The database and invalidation tracker are set up before user callbacks run, so a
                // callback's onOpen can already query through this instance.
                DailyDb_Impl.this.mDatabase = _db;
                DailyDb_Impl.this.internalInitInvalidationTracker(_db);
                if (DailyDb_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : DailyDb_Impl.this.mCallbacks) {
                        callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
                // Runs before any migration so that migration steps can change tables freely.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
                // Each table is checked in turn and the first mismatch is returned at once. The
                // map capacity equals the column count. Each column records type, NOT NULL,
                // primary-key position (1 for id, 0 otherwise) and no default.
                HashMap<String, TableInfo.Column> _columnsTitle = new HashMap<>(3);
                _columnsTitle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTitle.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTitle.put("l", new TableInfo.Column("l", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                RoomOpenHelper.ValidationResult _result = check(_db, "title", _columnsTitle);
                if (!_result.isValid) {
                    return _result;
                }
                HashMap<String, TableInfo.Column> _columnsSubtitle = new HashMap<>(3);
                _columnsSubtitle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubtitle.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubtitle.put("title_id", new TableInfo.Column("title_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _result = check(_db, "subtitle", _columnsSubtitle);
                if (!_result.isValid) {
                    return _result;
                }
                HashMap<String, TableInfo.Column> _columnsDaily = new HashMap<>(4);
                _columnsDaily.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDaily.put("src", new TableInfo.Column("src", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDaily.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDaily.put("sub_title_id", new TableInfo.Column("sub_title_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The last table's result is returned as is, valid or not.
                return check(_db, "daily", _columnsDaily);
            }

            private RoomOpenHelper.ValidationResult check(SupportSQLiteDatabase _db, String table, HashMap<String, TableInfo.Column> columns) {
                // The expected description lists no foreign keys or indices. It is compared with
                // what TableInfo.read finds in the opened file.
                TableInfo _info = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo _existing = TableInfo.read(_db, table);
                if (_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The message names the table and shows both descriptions, so a failed open says
                // exactly which table differs.
                return new RoomOpenHelper.ValidationResult(false, table + "\n Expected:\n" + _info + "\n Found:\n" + _existing);
            }
        }, "5d1c0e3a9b7f4e2a8c6d1b0f3e2a9c7d", "5d1c0e3a9b7f4e2a8c6d1b0f3e2a9c7d");
        // The file name comes from the builder's configuration. A null name gives an in-memory
        // database, as with SQLiteOpenHelper.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are registered. Observed queries on these three tables are
        // invalidated when rows in them change.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "title", "subtitle", "daily");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the database was built to allow main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction. If one fails, setTransactionSuccessful is
            // skipped and endTransaction rolls all of them back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `title`");
            _db.execSQL("DELETE FROM `subtitle`");
            _db.execSQL("DELETE FROM `daily`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run even after a failed delete. VACUUM is skipped while an
            // outer transaction is still open, because SQLite refuses to run it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // DailyDao needs no type converters, so its entry is an empty list.
        _typeConvertersMap.put(DailyDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // There are no auto-migration specs or auto-migrations; schema changes need migrations
        // given to the builder.
        return new HashSet<>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public DailyDao dailyDao() {
        // Double-checked locking: a DAO already set is returned without locking, and the check is
        // repeated under the lock so two racing callers create it only once.
        if (_dailyDao != null) {
            return _dailyDao;
        }
        synchronized (this) {
            if (_dailyDao == null) {
                _dailyDao = new DailyDaoImpl(this);
            }
            return _dailyDao;
        }
    }
}
