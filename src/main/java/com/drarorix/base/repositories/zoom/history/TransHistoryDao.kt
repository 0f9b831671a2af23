/*
 * Room queries on the TransHistory table: lookup by the three key columns, paged lists with the
 * newest first, reads of the favorite flag, and insert, update and delete. The LiveData queries
 * are observed and emit again when the table changes, and the others are suspend calls.
 */
package com.drarorix.base.repositories.zoom.history

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface TransHistoryDao {
    @Query("SELECT * FROM TransHistory where src_text =:srcText and src_language=:srcLanguage and target_language=:targetLanguage")
    suspend fun findBySrcText(
        srcText: String,
        srcLanguage: String,
        targetLanguage: String
    ): List<TransHistory>

    @Query("SELECT * FROM TRANSHISTORY where favorate == :favorate")
    suspend fun findByFavorate(favorate: Int): List<TransHistory>


    /**
     * SQLite LIMIT start,limit skips start rows and returns at most limit rows; start 20 with
     * limit 10 gives the 21st to 30th newest rows.
     */
    @Query("SELECT * FROM TransHistory ORDER BY time DESC limit :start,:limit")
    fun pageHistory(start: Int, limit: Int): LiveData<List<TransHistory>>


    @Query("SELECT * FROM TransHistory where favorate = 1 ORDER BY time DESC limit :start,:limit")
    fun pageFavorites(start: Int, limit: Int): LiveData<List<TransHistory>>

    /**
     * Emits null while no row matches, otherwise the stored flag.
     */
    @Query("SELECT favorate FROM TRANSHISTORY where src_language=:srcLanguage and src_text=:srcText and target_language=:targetLanguage")
    fun observeFavorate(srcText:String,srcLanguage:String,targetLanguage: String):LiveData<Int?>

    @Query("SELECT favorate FROM TRANSHISTORY where src_language=:srcLanguage and src_text=:srcText and target_language=:targetLanguage")
    suspend fun getFavorite(srcText:String,srcLanguage:String,targetLanguage: String):Int?

    @Query("DELETE FROM TransHistory where favorate == :favorate")
    suspend fun deleteByFavorate(favorate: Int): Int

    /**
     * Matches the row to delete by primary key.
     */
    @Delete
    suspend fun delete(history: TransHistory)

    /**
     * An existing row with the same src_text is kept; the result is the SQLite rowid, or -1 when the insert is ignored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(history: TransHistory): Long

    /**
     * Matches by primary key and returns the number of rows changed, which is 0 when no row
     * matches.
     */
    @Update
    suspend fun update(history: TransHistory): Int

}
