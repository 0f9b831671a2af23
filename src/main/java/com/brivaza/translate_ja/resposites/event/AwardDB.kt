/*
 * Room database that stores EventRecord rows in the file "awardEvent" and exposes them through
 * eventDao.
 */
package com.brivaza.translate_ja.resposites.event

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.bean.event.EventRecord

@Database(entities = [EventRecord::class], version = 1)
abstract class AwardDB : RoomDatabase() {

    companion object {
        /**
         * The database is built on first access to db, so App.context must already be set by then.
         */
        val db by lazy {
            Room.databaseBuilder(App.context, AwardDB::class.java, "awardEvent")
                .build()
        }
    }

    abstract fun eventDao(): EventDao
}
