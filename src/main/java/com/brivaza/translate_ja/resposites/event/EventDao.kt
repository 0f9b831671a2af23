/*
 * Room access to the progress table: read every row, insert one or many records with conflicting
 * rows replaced, and delete all rows.
 */
package com.brivaza.translate_ja.resposites.event

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brivaza.translate_ja.bean.event.EventRecord

@Dao
interface EventDao {

    @Query("select * from progress")
    suspend fun getAllProgress(): List<EventRecord>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: EventRecord): Long

    /**
     * Returns one row id per record; EventRepo treats any positive id as a change.
     */
    @Insert(entity = EventRecord::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecords(records: List<EventRecord>): LongArray

    @Query("DELETE from progress")
    suspend fun clearProgress()
}
