/*
 * Room queries over TransHistory rows: newest-first pages exposed as LiveData, lookups of one row
 * or its favorate flag by source text and language pair, and suspending insert, update and delete.
 * getFavorate observes the flag for changes, while isFavorate reads it once inside a coroutine.
 */
package com.brivaza.translate_ja.repositories.zoom.history

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface HistoryDao {

    /**
     * SQLite treats 'limit :start, :limit' as offset then count, so the defaults give at most 1000
     * newest rows.
     */
    @Query("select * from TransHistory order by time desc limit :start, :limit")
    fun getAll(start: Int = 0, limit: Int = 1000): LiveData<List<TransHistory>>

    @Query("select * from TransHistory where favorate=1 order by time desc limit :start, :limit")
    fun getAllFavorate(start: Int = 0, limit: Int = 1000): LiveData<List<TransHistory>>

    @Query("select * from TransHistory order by time desc limit :begin, :limit")
    fun getAllLimit(begin: Int, limit: Int): LiveData<List<TransHistory>>

    @Query("select favorate from TransHistory where src_text=:srcText and srcLanguage=:srcLanguage and targetLanguage=:targetLanguage limit 1")
    fun getFavorate(srcText:String, srcLanguage:String, targetLanguage:String):LiveData<Int>

    @Query("select * from TransHistory where src_text=:srcText and srcLanguage=:srcLanguage and targetLanguage=:targetLanguage limit 1")
    suspend fun find(srcText:String, srcLanguage:String, targetLanguage:String):List<TransHistory>

    /**
     * ABORT fails the insert on a key conflict instead of replacing the row; the Long returned is
     * the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(favorate: TransHistory): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(history: TransHistory):Int

    @Delete
    suspend fun delete(favorate: TransHistory)

    @Query("select favorate from TransHistory where src_text=:srcText and srcLanguage=:srcLanguage and targetLanguage=:targetLanguage limit 1")
    suspend fun isFavorate(srcText:String, srcLanguage:String, targetLanguage:String):Int

    /**
     * With the default 0, this clears every non-favorite row and returns how many were deleted.
     */
    @Query("delete from TransHistory where favorate=:favorate")
    suspend fun deleteAll(favorate:Int = 0):Int

}
