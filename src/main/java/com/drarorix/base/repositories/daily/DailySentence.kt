/*
 * Maps one row of the daily table: a src and target sentence pair, tied to its subtitle by
 * sub_title_id.
 */
package com.drarorix.base.repositories.daily

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "daily")
data class DailySentence(
  @PrimaryKey
  var id: Int,
  var src: String,
  var target: String,
  var sub_title_id: Int
)
