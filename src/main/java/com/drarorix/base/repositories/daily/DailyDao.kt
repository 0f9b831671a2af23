/*
 * Declares the Room queries that walk the daily data from titles to their subtitles to pages of
 * sentences; getAll and page only forward to the loaders.
 */
package com.drarorix.base.repositories.daily

import androidx.room.Dao
import androidx.room.Query

@Dao
interface DailyDao {

  @Query("SELECT * from title")
  suspend fun loadTitles(): List<DailyTitle>

  @Query("SELECT * FROM subtitle where title_id = :titleId")
  suspend fun loadSubtitles(titleId: Int): List<DailySubTitle>

  /**
   * SQLite reads LIMIT a, b as offset a followed by row count b.
   */
  @Query("select * from daily where sub_title_id=:subTitleId limit :start, :end")
  suspend fun loadDailySentences(subTitleId: Int, start: Int, end: Int): List<DailySentence>

  // The names the daily screens call these under.
  suspend fun getAll(): List<DailyTitle> = loadTitles()

  suspend fun page(subTitleId: Int, start: Int, end: Int): List<DailySentence> =
    loadDailySentences(subTitleId, start, end)
}
