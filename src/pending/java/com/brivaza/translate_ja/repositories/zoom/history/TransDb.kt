/*
 * Room database holding TransHistory rows, reached through HistoryDao, at schema version 2.
 */
package com.brivaza.translate_ja.repositories.zoom.history

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [TransHistory::class], version = 2, exportSchema = false)
abstract class TransDb : RoomDatabase() {
    
    abstract fun historyDao(): HistoryDao

}
