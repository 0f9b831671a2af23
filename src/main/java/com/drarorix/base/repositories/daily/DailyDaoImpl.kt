/*
 * Runs the three DailyDao loaders against the Room database. Each method binds its arguments into
 * a pooled RoomSQLiteQuery and hands a Callable to CoroutinesRoom.execute, so the read happens off
 * the calling coroutine and can be cancelled. The Callable then walks the cursor into a list of
 * entities. The cursor and the statement are closed and released in a finally block, so every
 * acquired statement serves exactly one call. getAll and page come from the interface defaults and
 * reach these methods.
 */
package com.drarorix.base.repositories.daily

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable

/**
 * Keeps the database as a plain RoomDatabase, which is all the query helpers need.
 */
class DailyDaoImpl(db: DailyDb) : DailyDao {
  @JvmField
  val __db: RoomDatabase = db

  override suspend fun loadSubtitles(titleId: Int): List<DailySubTitle> {
    val _sql: String = "SELECT * FROM subtitle where title_id = ?"
    // acquire takes the argument count, so the pooled query holds one binding; binding indexes
    // start at 1.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, titleId.toLong())
    // The signal lets coroutine cancellation abort the SQLite read that is in progress.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // Passing false runs the query outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DailySubTitle>> {
      override fun call(): List<DailySubTitle> {
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          // Columns are looked up by name once, before the loop; a missing column throws instead
          // of reading the wrong field.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfTitleId: Int = getColumnIndexOrThrow(_cursor, "title_id")
          // The cursor's row count presizes the list; no matching rows yields an empty list.
          val _result: MutableList<DailySubTitle> = ArrayList<DailySubTitle>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DailySubTitle
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpTitleId: Int
            _tmpTitleId = _cursor.getInt(_cursorIndexOfTitleId)
            _item = DailySubTitle(_tmpId,_tmpName,_tmpTitleId)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing and releasing happen even when mapping a row throws, which returns the
          // statement to Room's pool.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  override suspend fun loadDailySentences(
    subTitleId: Int,
    start: Int,
    end: Int
  ): List<DailySentence> {
    // With start 20 and end 10 the query skips 20 rows and returns at most the next 10, because
    // end binds to the count slot.
    val _sql: String = "select * from daily where sub_title_id=? limit ?, ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, subTitleId.toLong())
    _argIndex = 2
    _statement.bindLong(_argIndex, start.toLong())
    _argIndex = 3
    _statement.bindLong(_argIndex, end.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DailySentence>> {
      override fun call(): List<DailySentence> {
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfSrc: Int = getColumnIndexOrThrow(_cursor, "src")
          val _cursorIndexOfTarget: Int = getColumnIndexOrThrow(_cursor, "target")
          val _cursorIndexOfSubTitleId: Int = getColumnIndexOrThrow(_cursor, "sub_title_id")
          val _result: MutableList<DailySentence> = ArrayList<DailySentence>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DailySentence
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpSrc: String
            _tmpSrc = _cursor.getString(_cursorIndexOfSrc)
            val _tmpTarget: String
            _tmpTarget = _cursor.getString(_cursorIndexOfTarget)
            val _tmpSubTitleId: Int
            _tmpSubTitleId = _cursor.getInt(_cursorIndexOfSubTitleId)
            _item = DailySentence(_tmpId,_tmpSrc,_tmpTarget,_tmpSubTitleId)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  override suspend fun loadTitles(): List<DailyTitle> {
    val _sql: String = "SELECT * from title"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // With no placeholders the query is acquired with zero arguments and binds nothing.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DailyTitle>> {
      override fun call(): List<DailyTitle> {
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          // Column l is read as the third constructor argument of DailyTitle.
          val _cursorIndexOfLanguage: Int = getColumnIndexOrThrow(_cursor, "l")
          val _result: MutableList<DailyTitle> = ArrayList<DailyTitle>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DailyTitle
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpLanguage: String
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage)
            _item = DailyTitle(_tmpId,_tmpName,_tmpLanguage)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}
