/*
 * Room database at schema version 2 that holds the TransHistory table; transHistoryDao just
 * returns getDao.
 */
package com.drarorix.base.repositories.zoom.history

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [TransHistory::class], version = 2)
abstract class TransDb : RoomDatabase() {
    abstract fun getDao(): TransHistoryDao

    fun transHistoryDao() = getDao()
}
