package com.brivaza.translate_ja.repositories.zoom.history

import androidx.room.ColumnInfo
import androidx.room.Entity

// One row per source text and language pair
@Entity(primaryKeys = ["srcLanguage", "src_text", "targetLanguage"])
data class TransHistory(
    @ColumnInfo var srcLanguage: String,
    @ColumnInfo(name = "src_text") var srcText: String,
    @ColumnInfo var targetLanguage: String,
    @ColumnInfo var targetText: String?,
    @ColumnInfo var time: Long?,
    @ColumnInfo var imgFile: String?,
    @ColumnInfo var favorate: Int = 0,
)
