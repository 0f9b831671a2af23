/*
 * Stores and reads translation records in the TransHistory table through Room, implementing
 * TransHistoryDao. The constructor builds the insert, delete and update entity adapters and one
 * shared delete statement once. The suspend write methods reuse them inside an explicit
 * transaction run through CoroutinesRoom.execute. Reads come in two forms. Suspend lookups acquire
 * a RoomSQLiteQuery, run it once and release it in a finally block. LiveData queries keep their
 * bound statement and rerun it each time the invalidation tracker reports a write to the table.
 * Each row-mapping loop reads the same eight columns by name and builds one TransHistory per
 * cursor row.
 */
package com.drarorix.base.repositories.zoom.history

import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * One instance holds the database passed in plus the prepared adapters below, so it can serve many
 * calls; every adapter and the shared statement are tied to that one database.
 */
class TransHistoryDaoImpl(__db: TransDb) : TransHistoryDao {
    /**
     * Typed as RoomDatabase rather than TransDb because the methods below use only the general
     * Room API: transactions, the invalidation tracker and query execution.
     */
    val __db: RoomDatabase

    /**
     * Supplies and binds the INSERT statement for insert; the adapter keeps its compiled statement
     * for reuse across calls.
     */
    val __insertionAdapterOfTransHistory: EntityInsertionAdapter<TransHistory>

    /**
     * Matches rows by src_language, src_text and target_language only, so the other fields of the
     * passed object have no effect on which row is deleted.
     */
    val __deletionAdapterOfTransHistory: EntityDeletionOrUpdateAdapter<TransHistory>

    /**
     * Rewrites all eight columns of the row matched by the same three columns that the deletion
     * adapter uses.
     */
    val __updateAdapterOfTransHistory: EntityDeletionOrUpdateAdapter<TransHistory>

    /**
     * One statement object shared by every deleteByFavorate call; each call must acquire it and
     * then release it so the next call can reuse it.
     */
    val __preparedStmtOfDeleteByFavorate: SharedSQLiteStatement

    init {
        this.__db = __db
        this.__insertionAdapterOfTransHistory =
            object : EntityInsertionAdapter<TransHistory>(__db) {
                protected override fun createQuery(): String {
                    // OR IGNORE turns a conflicting row into a no-op instead of an error, so the
                    // stored row keeps its old values and insert reports -1 rather than throwing.
                    return "INSERT OR IGNORE INTO `TransHistory` (`src_language`,`src_text`,`target_language`,`target_text`,`time`,`img_cachefile`,`favorate`,`trans_type`) VALUES (?,?,?,?,?,?,?,?)"
                }

                protected override fun bind(
                    statement: SupportSQLiteStatement,
                    value: TransHistory
                ) {
                    // Placeholders are 1-based and follow the column list in the SQL; the first
                    // three are bound without a null check because these properties are passed
                    // straight to bindString.
                    statement.bindString(1, value.srcLanguage)
                    statement.bindString(2, value.srcText)
                    statement.bindString(3, value.targetLanguage)
                    // A null targetText is stored as SQL NULL, which the read loops turn back into
                    // null through isNull.
                    if (value.targetText == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindString(4, value.targetText)
                    }
                    if (value.time == null) {
                        statement.bindNull(5)
                    } else {
                        // time is stored as an integer; the read loops turn it back into Long?, so
                        // a null time survives the round trip.
                        statement.bindLong(5, value.time)
                    }
                    // Read once into a local so the null check and the bind use the same value.
                    val imgFile = value.imgFile
                    if (imgFile == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindString(6, imgFile)
                    }
                    // Int fields are widened with toLong because bindLong is the only integer
                    // binder on SupportSQLiteStatement.
                    statement.bindLong(7, value.favorate.toLong())
                    statement.bindLong(8, value.transType.toLong())
                }
            }
        this.__deletionAdapterOfTransHistory =
            object : EntityDeletionOrUpdateAdapter<TransHistory>(__db) {
                protected override fun createQuery(): String {
                    // The three WHERE values come from the passed object, so deleting with a copy
                    // whose other fields differ still removes the stored row.
                    return "DELETE FROM `TransHistory` WHERE `src_language` = ? AND `src_text` = ? AND `target_language` = ?"
                }

                protected override fun bind(
                    statement: SupportSQLiteStatement,
                    value: TransHistory
                ) {
                    statement.bindString(1, value.srcLanguage)
                    statement.bindString(2, value.srcText)
                    statement.bindString(3, value.targetLanguage)
                }
            }
        this.__updateAdapterOfTransHistory =
            object : EntityDeletionOrUpdateAdapter<TransHistory>(__db) {
                protected override fun createQuery(): String {
                    // OR ABORT makes a constraint failure throw, which skips
                    // setTransactionSuccessful in update and rolls its transaction back.
                    return "UPDATE OR ABORT `TransHistory` SET `src_language` = ?,`src_text` = ?,`target_language` = ?,`target_text` = ?,`time` = ?,`img_cachefile` = ?,`favorate` = ?,`trans_type` = ? WHERE `src_language` = ? AND `src_text` = ? AND `target_language` = ?"
                }

                protected override fun bind(
                    statement: SupportSQLiteStatement,
                    value: TransHistory
                ) {
                    // Indexes 1 to 8 fill the SET list in column order; indexes 9 to 11 fill the
                    // WHERE clause.
                    statement.bindString(1, value.srcLanguage)
                    statement.bindString(2, value.srcText)
                    statement.bindString(3, value.targetLanguage)
                    if (value.targetText == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindString(4, value.targetText)
                    }
                    if (value.time == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindLong(5, value.time)
                    }
                    val imgFile = value.imgFile
                    if (imgFile == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindString(6, imgFile)
                    }
                    statement.bindLong(7, value.favorate.toLong())
                    statement.bindLong(8, value.transType.toLong())
                    // The WHERE values are the same three fields bound to SET 1 to 3, so a matched
                    // row keeps its key columns. An object whose srcLanguage was changed finds no
                    // row and update returns 0 instead of moving the record.
                    statement.bindString(9, value.srcLanguage)
                    statement.bindString(10, value.srcText)
                    statement.bindString(11, value.targetLanguage)
                }
            }
        this.__preparedStmtOfDeleteByFavorate =
            object : SharedSQLiteStatement(__db) {
                public override fun createQuery(): String {
                    // Removes every row whose favorate equals the bound value; binding 0, for
                    // example, removes all rows stored with favorate 0.
                    return "delete from TransHistory where favorate=?"
                }
            }
    }

    /**
     * Returns the row id from insertAndReturnId, or -1 when OR IGNORE skipped a conflicting row.
     */
    public override suspend fun insert(transHistory: TransHistory): Long {
        // The true flag makes Room run the callable on its transaction dispatcher; the suspend
        // call resumes with the callable's return value.
        return CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
                override fun call(): Long {
                    // The order begin, setTransactionSuccessful, endTransaction matters: if
                    // insertAndReturnId throws, the success mark is skipped and endTransaction in
                    // the finally block rolls back.
                    __db.beginTransaction()
                    try {
                        val _result: Long =
                            __insertionAdapterOfTransHistory.insertAndReturnId(transHistory)
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        __db.endTransaction()
                    }
                }
            })
    }

    /**
     * Deletes the row matching the object's three key columns; the count from handle is dropped,
     * so deleting a row that is absent completes silently.
     */
    public override suspend fun delete(transHistory: TransHistory) {
        return CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
                override fun call() {
                    __db.beginTransaction()
                    try {
                        __deletionAdapterOfTransHistory.handle(transHistory)
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                }
            })
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has those three key values.
     */
    public override suspend fun update(transHistory: TransHistory): Int {
        return CoroutinesRoom.execute(__db, true,
            object : Callable<Int> {
                override fun call(): Int {
                    __db.beginTransaction()
                    try {
                        val _total: Int = __updateAdapterOfTransHistory.handle(transHistory)
                        __db.setTransactionSuccessful()
                        return _total
                    } finally {
                        __db.endTransaction()
                    }
                }
            })
    }

    /**
     * Returns a LiveData page of rows, newest time first. SQLite reads LIMIT ?,? as offset then
     * count, so offset 20 and limit 10 gives rows 21 to 30 of that order. Rows with a null time
     * sort after all others under DESC.
     */
    public override fun pageHistory(offset: Int, limit: Int): LiveData<List<TransHistory>> {
        var _argIndex: Int
        val _sql: String =
            "SELECT * FROM TransHistory ORDER BY time DESC limit ?,?"
        // acquire takes the placeholder count, 2 here, and returns a pooled query object; this one
        // stays bound for the whole life of the LiveData.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        _argIndex = 1
        _statement.bindLong(_argIndex, offset.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, limit.toLong())
        // The LiveData reruns call whenever the tracker sees a write to TransHistory, so each
        // insert, update or delete yields a fresh page; false means the query is not wrapped in a
        // transaction.
        return __db.invalidationTracker.createLiveData(arrayOf<String>("TransHistory"), false,
            object : Callable<List<TransHistory>?> {
                override fun call(): List<TransHistory>? {
                    // The null argument passes no CancellationSignal, so a rerun cannot be
                    // cancelled mid-query.
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        // Column indexes are looked up by name once per run rather than once per
                        // row; getColumnIndexOrThrow throws if the result set lacks a named
                        // column.
                        val _cursorIndexOfSrcLanguage: Int =
                            getColumnIndexOrThrow(_cursor, "src_language")
                        val _cursorIndexOfSrcText: Int =
                            getColumnIndexOrThrow(_cursor, "src_text")
                        val _cursorIndexOfTargetLanguage: Int =
                            getColumnIndexOrThrow(_cursor, "target_language")
                        val _cursorIndexOfTargetText: Int =
                            getColumnIndexOrThrow(_cursor, "target_text")
                        val _cursorIndexOfTime: Int =
                            getColumnIndexOrThrow(_cursor, "time")
                        val _cursorIndexOfImgFile: Int =
                            getColumnIndexOrThrow(_cursor, "img_cachefile")
                        val _cursorIndexOfFavorate: Int =
                            getColumnIndexOrThrow(_cursor, "favorate")
                        val _cursorIndexOfTransType: Int =
                            getColumnIndexOrThrow(_cursor, "trans_type")
                        // Presized to the row count so the list does not grow while rows are
                        // added; an empty result gives an empty list, never null.
                        val _result: MutableList<TransHistory> = ArrayList<TransHistory>(
                            _cursor.getCount()
                        )
                        while (_cursor.moveToNext()) {
                            val _item: TransHistory
                            val _tmpSrcLanguage: String
                            _tmpSrcLanguage = _cursor.getString(_cursorIndexOfSrcLanguage)
                            val _tmpSrcText: String
                            _tmpSrcText = _cursor.getString(_cursorIndexOfSrcText)
                            val _tmpTargetLanguage: String
                            _tmpTargetLanguage = _cursor.getString(_cursorIndexOfTargetLanguage)
                            val _tmpTargetText: String?
                            if (_cursor.isNull(_cursorIndexOfTargetText)) {
                                _tmpTargetText = null
                            } else {
                                _tmpTargetText = _cursor.getString(_cursorIndexOfTargetText)
                            }
                            val _tmpTime: Long?
                            _tmpTime = if (_cursor.isNull(_cursorIndexOfTime)) {
                                null
                            } else {
                                _cursor.getLong(_cursorIndexOfTime)
                            }
                            val _tmpImgFile: String?
                            if (_cursor.isNull(_cursorIndexOfImgFile)) {
                                _tmpImgFile = null
                            } else {
                                _tmpImgFile = _cursor.getString(_cursorIndexOfImgFile)
                            }
                            val _tmpFavorate: Int
                            _tmpFavorate = _cursor.getInt(_cursorIndexOfFavorate)
                            val _tmpTransType: Int
                            _tmpTransType = _cursor.getInt(_cursorIndexOfTransType)
                            // Arguments are positional, so their order must match TransHistory's
                            // constructor parameters and the order used by the bind methods above.
                            _item = TransHistory(
                                _tmpSrcLanguage,
                                _tmpSrcText,
                                _tmpTargetLanguage,
                                _tmpTargetText,
                                _tmpTime,
                                _tmpImgFile,
                                _tmpFavorate,
                                _tmpTransType
                            )
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        // The cursor is closed after every run, even when mapping throws, while
                        // the statement is kept for the next rerun.
                        _cursor.close()
                    }
                }

                // Every rerun reuses the bound statement, so it goes back to Room's pool only when
                // this callable object is finalized.
                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    /**
     * Pages like pageHistory but only over rows whose favorate is 1. Offset and limit count only
     * those rows, so offset 10 skips the first ten matching rows rather than ten rows of the whole
     * table.
     */
    public override fun pageFavorites(offset: Int, limit: Int): LiveData<List<TransHistory>> {
        var _argIndex: Int
        val _sql: String =
            "SELECT * FROM TransHistory where favorate = 1 ORDER BY time DESC limit ?,?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        _argIndex = 1
        _statement.bindLong(_argIndex, offset.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, limit.toLong())
        // The whole table is observed, so a write to any row, even one whose favorate is not 1,
        // triggers a rerun.
        return __db.invalidationTracker.createLiveData(arrayOf<String>("TransHistory"), false,
            object : Callable<List<TransHistory>?> {
                override fun call(): List<TransHistory>? {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _cursorIndexOfSrcLanguage: Int =
                            getColumnIndexOrThrow(_cursor, "src_language")
                        val _cursorIndexOfSrcText: Int =
                            getColumnIndexOrThrow(_cursor, "src_text")
                        val _cursorIndexOfTargetLanguage: Int =
                            getColumnIndexOrThrow(_cursor, "target_language")
                        val _cursorIndexOfTargetText: Int =
                            getColumnIndexOrThrow(_cursor, "target_text")
                        val _cursorIndexOfTime: Int =
                            getColumnIndexOrThrow(_cursor, "time")
                        val _cursorIndexOfImgFile: Int =
                            getColumnIndexOrThrow(_cursor, "img_cachefile")
                        val _cursorIndexOfFavorate: Int =
                            getColumnIndexOrThrow(_cursor, "favorate")
                        val _cursorIndexOfTransType: Int =
                            getColumnIndexOrThrow(_cursor, "trans_type")
                        val _result: MutableList<TransHistory> = ArrayList<TransHistory>(
                            _cursor.getCount()
                        )
                        while (_cursor.moveToNext()) {
                            val _item: TransHistory
                            val _tmpSrcLanguage: String
                            _tmpSrcLanguage = _cursor.getString(_cursorIndexOfSrcLanguage)
                            val _tmpSrcText: String
                            _tmpSrcText = _cursor.getString(_cursorIndexOfSrcText)
                            val _tmpTargetLanguage: String
                            _tmpTargetLanguage = _cursor.getString(_cursorIndexOfTargetLanguage)
                            val _tmpTargetText: String?
                            if (_cursor.isNull(_cursorIndexOfTargetText)) {
                                _tmpTargetText = null
                            } else {
                                _tmpTargetText = _cursor.getString(_cursorIndexOfTargetText)
                            }
                            val _tmpTime: Long?
                            _tmpTime = if (_cursor.isNull(_cursorIndexOfTime)) {
                                null
                            } else {
                                _cursor.getLong(_cursorIndexOfTime)
                            }
                            val _tmpImgFile: String?
                            if (_cursor.isNull(_cursorIndexOfImgFile)) {
                                _tmpImgFile = null
                            } else {
                                _tmpImgFile = _cursor.getString(_cursorIndexOfImgFile)
                            }
                            val _tmpFavorate: Int
                            // Within this query the stored favorate is 1 for every row, because
                            // the WHERE clause admits no other value.
                            _tmpFavorate = _cursor.getInt(_cursorIndexOfFavorate)
                            val _tmpTransType: Int
                            _tmpTransType = _cursor.getInt(_cursorIndexOfTransType)
                            _item = TransHistory(
                                _tmpSrcLanguage,
                                _tmpSrcText,
                                _tmpTargetLanguage,
                                _tmpTargetText,
                                _tmpTime,
                                _tmpImgFile,
                                _tmpFavorate,
                                _tmpTransType
                            )
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    /**
     * Returns every row matching all three values, or an empty list if none match. Bindings follow
     * the placeholder order src_text, src_language, target_language, which here matches the
     * parameter order.
     */
    public override suspend fun findBySrcText(
        srcText: String,
        srcLanguage: String,
        targetLanguage: String
    ): List<TransHistory> {
        val _sql: String =
            "SELECT * FROM TransHistory where src_text =? and src_language=? and target_language=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, srcText)
        _argIndex = 2
        _statement.bindString(_argIndex, srcLanguage)
        _argIndex = 3
        _statement.bindString(_argIndex, targetLanguage)
        // The signal lets Room stop the running query when the calling coroutine is cancelled.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // false runs the query outside a transaction, and the suspend call resumes with the mapped
        // list.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<TransHistory>> {
            override fun call(): List<TransHistory> {
                val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
                try {
                    val _cursorIndexOfSrcLanguage: Int =
                        getColumnIndexOrThrow(_cursor, "src_language")
                    val _cursorIndexOfSrcText: Int =
                        getColumnIndexOrThrow(_cursor, "src_text")
                    val _cursorIndexOfTargetLanguage: Int =
                        getColumnIndexOrThrow(_cursor, "target_language")
                    val _cursorIndexOfTargetText: Int =
                        getColumnIndexOrThrow(_cursor, "target_text")
                    val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
                    val _cursorIndexOfImgFile: Int =
                        getColumnIndexOrThrow(_cursor, "img_cachefile")
                    val _cursorIndexOfFavorate: Int =
                        getColumnIndexOrThrow(_cursor, "favorate")
                    val _cursorIndexOfTransType: Int =
                        getColumnIndexOrThrow(_cursor, "trans_type")
                    val _result: MutableList<TransHistory> =
                        ArrayList<TransHistory>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: TransHistory
                        val _tmpSrcLanguage: String
                        _tmpSrcLanguage = _cursor.getString(_cursorIndexOfSrcLanguage)
                        val _tmpSrcText: String
                        _tmpSrcText = _cursor.getString(_cursorIndexOfSrcText)
                        val _tmpTargetLanguage: String
                        _tmpTargetLanguage = _cursor.getString(_cursorIndexOfTargetLanguage)
                        val _tmpTargetText: String?
                        if (_cursor.isNull(_cursorIndexOfTargetText)) {
                            _tmpTargetText = null
                        } else {
                            _tmpTargetText = _cursor.getString(_cursorIndexOfTargetText)
                        }
                        val _tmpTime: Long?
                        _tmpTime = if (_cursor.isNull(_cursorIndexOfTime)) {
                            null
                        } else {
                            _cursor.getLong(_cursorIndexOfTime)
                        }
                        val _tmpImgFile: String?
                        if (_cursor.isNull(_cursorIndexOfImgFile)) {
                            _tmpImgFile = null
                        } else {
                            _tmpImgFile = _cursor.getString(_cursorIndexOfImgFile)
                        }
                        val _tmpFavorate: Int
                        _tmpFavorate = _cursor.getInt(_cursorIndexOfFavorate)
                        val _tmpTransType: Int
                        _tmpTransType = _cursor.getInt(_cursorIndexOfTransType)
                        _item = TransHistory(
                            _tmpSrcLanguage,
                            _tmpSrcText,
                            _tmpTargetLanguage,
                            _tmpTargetText,
                            _tmpTime,
                            _tmpImgFile,
                            _tmpFavorate,
                            _tmpTransType
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                    // This statement serves a single execution, so it is released together with
                    // the cursor in the same finally block.
                    _statement.release()
                }
            }
        })
    }

    /**
     * Returns favorate from the first row matching the three values, or null when no row matches
     * or the stored value is NULL.
     */
    public override suspend fun getFavorite(
        srcText: String,
        srcLanguage: String,
        targetLanguage: String
    ): Int? {
        val _sql: String =
            "SELECT favorate FROM TRANSHISTORY where src_language=? and src_text=? and target_language=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        var _argIndex: Int = 1
        // The SQL lists src_language before src_text, so srcLanguage goes to index 1 and srcText
        // to index 2 even though the parameters arrive in the other order; swapping them would
        // silently match nothing.
        _statement.bindString(_argIndex, srcLanguage)
        _argIndex = 2
        _statement.bindString(_argIndex, srcText)
        _argIndex = 3
        _statement.bindString(_argIndex, targetLanguage)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
            object : Callable<Int?> {
                override fun call(): Int? {
                    val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
                    try {
                        val _result: Int?
                        if (_cursor.moveToFirst()) {
                            if (_cursor.isNull(0)) {
                                _result = null
                            } else {
                                _result = _cursor.getInt(0)
                            }
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        _statement.release()
                    }
                }
            })
    }

    /**
     * LiveData form of getFavorite: emits the current favorate for the three values and re-emits
     * after each write to the table, including null once the row is deleted.
     */
    public override fun observeFavorate(
        srcText: String,
        srcLanguage: String,
        targetLanguage: String
    ): LiveData<Int?> {
        var _argIndex: Int
        val _sql: String =
            "SELECT favorate FROM TRANSHISTORY where src_language=? and src_text=? and target_language=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        _argIndex = 1
        _statement.bindString(_argIndex, srcLanguage)
        _argIndex = 2
        _statement.bindString(_argIndex, srcText)
        _argIndex = 3
        _statement.bindString(_argIndex, targetLanguage)
        // Any write to the table triggers a rerun, not only writes to the watched row, so
        // observers may receive the same value again.
        return __db.invalidationTracker.createLiveData(arrayOf<String>("TRANSHISTORY"), false,
            object : Callable<Int?> {
                override fun call(): Int? {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: Int?
                        if (_cursor.moveToFirst()) {
                            if (_cursor.isNull(0)) {
                                _result = null
                            } else {
                                _result = _cursor.getInt(0)
                            }
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                // Each rerun needs the bound query, so it is released only when the callable is
                // finalized.
                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    /**
     * Returns how many rows were removed, 0 when no row has that favorate.
     */
    public override suspend fun deleteByFavorate(favorate: Int): Int {
        return CoroutinesRoom.execute(__db, true,
            object : Callable<Int> {
                override fun call(): Int {
                    // Binding happens on the acquired shared statement before the transaction
                    // starts; release sits in the outer finally, so the statement goes back even
                    // when the delete or the transaction throws.
                    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByFavorate.acquire()
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, favorate.toLong())
                    try {
                        // A failing executeUpdateDelete skips setTransactionSuccessful, so
                        // endTransaction rolls the delete back before the outer finally releases
                        // the statement.
                        __db.beginTransaction()
                        try {
                            val _result: Int = _stmt.executeUpdateDelete()
                            __db.setTransactionSuccessful()
                            return _result
                        } finally {
                            __db.endTransaction()
                        }
                    } finally {
                        __preparedStmtOfDeleteByFavorate.release(_stmt)
                    }
                }
            })
    }

    /**
     * Returns all rows with the given favorate, in no stated order because the SQL has no ORDER
     * BY; SQLite accepts == as equality, the same as =.
     */
    public override suspend fun findByFavorate(favorate: Int): List<TransHistory> {
        val _sql: String = "SELECT * FROM TRANSHISTORY where favorate == ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, favorate.toLong())
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // Runs outside a transaction with a cancellation signal, so cancelling the calling
        // coroutine can stop the query.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<TransHistory>> {
            override fun call(): List<TransHistory> {
                val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
                try {
                    val _cursorIndexOfSrcLanguage: Int =
                        getColumnIndexOrThrow(_cursor, "src_language")
                    val _cursorIndexOfSrcText: Int =
                        getColumnIndexOrThrow(_cursor, "src_text")
                    val _cursorIndexOfTargetLanguage: Int =
                        getColumnIndexOrThrow(_cursor, "target_language")
                    val _cursorIndexOfTargetText: Int =
                        getColumnIndexOrThrow(_cursor, "target_text")
                    val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
                    val _cursorIndexOfImgFile: Int =
                        getColumnIndexOrThrow(_cursor, "img_cachefile")
                    val _cursorIndexOfFavorate: Int =
                        getColumnIndexOrThrow(_cursor, "favorate")
                    val _cursorIndexOfTransType: Int =
                        getColumnIndexOrThrow(_cursor, "trans_type")
                    // An empty result gives an empty list, never null, since the list is created
                    // before the loop.
                    val _result: MutableList<TransHistory> =
                        ArrayList<TransHistory>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: TransHistory
                        val _tmpSrcLanguage: String
                        _tmpSrcLanguage = _cursor.getString(_cursorIndexOfSrcLanguage)
                        val _tmpSrcText: String
                        _tmpSrcText = _cursor.getString(_cursorIndexOfSrcText)
                        val _tmpTargetLanguage: String
                        _tmpTargetLanguage = _cursor.getString(_cursorIndexOfTargetLanguage)
                        val _tmpTargetText: String?
                        if (_cursor.isNull(_cursorIndexOfTargetText)) {
                            _tmpTargetText = null
                        } else {
                            _tmpTargetText = _cursor.getString(_cursorIndexOfTargetText)
                        }
                        val _tmpTime: Long?
                        _tmpTime = if (_cursor.isNull(_cursorIndexOfTime)) {
                            null
                        } else {
                            _cursor.getLong(_cursorIndexOfTime)
                        }
                        val _tmpImgFile: String?
                        if (_cursor.isNull(_cursorIndexOfImgFile)) {
                            _tmpImgFile = null
                        } else {
                            _tmpImgFile = _cursor.getString(_cursorIndexOfImgFile)
                        }
                        val _tmpFavorate: Int
                        _tmpFavorate = _cursor.getInt(_cursorIndexOfFavorate)
                        val _tmpTransType: Int
                        _tmpTransType = _cursor.getInt(_cursorIndexOfTransType)
                        _item = TransHistory(
                            _tmpSrcLanguage,
                            _tmpSrcText,
                            _tmpTargetLanguage,
                            _tmpTargetText,
                            _tmpTime,
                            _tmpImgFile,
                            _tmpFavorate,
                            _tmpTransType
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                    // The statement is used for one execution only, so it is returned to the pool
                    // here along with closing the cursor.
                    _statement.release()
                }
            }
        })
    }
}
