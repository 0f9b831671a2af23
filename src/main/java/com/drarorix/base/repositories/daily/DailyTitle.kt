/*
 * Maps one row of the title table, the level that subtitles point to.
 */
package com.drarorix.base.repositories.daily

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "title")
data class DailyTitle(
  @PrimaryKey
  val id: Int,
  val name: String,
  val l: String
)
