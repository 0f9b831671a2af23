/*
 * Declares the three tables as one Room database at schema version 1; dailyDao exposes the queries
 * over them.
 */
package com.drarorix.base.repositories.daily

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
  entities = [DailyTitle::class, DailySubTitle::class, DailySentence::class],
  version = 1
)
abstract class DailyDb : RoomDatabase() {

  abstract fun dailyDao(): DailyDao
}
