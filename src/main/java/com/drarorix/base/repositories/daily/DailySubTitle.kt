package com.drarorix.base.repositories.daily

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Property names are column names, and loadSubtitles filters this table on title_id.
 */
@Entity(tableName = "subtitle")
data class DailySubTitle(
  @PrimaryKey
  var id: Int,
  var name: String,
  var title_id: Int
)

// The name the daily list adapter imports.
typealias DailySubtitle = DailySubTitle
