/*
 * Room entity for one translation history row, with one row per source language, source text and
 * target language; transType defaults to 1, the same value the migration fills in.
 */
package com.drarorix.base.repositories.zoom.history

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key is all three columns, so the same text translated into two target languages gives two
 * rows.
 */
@Entity(primaryKeys = ["src_language", "src_text", "target_language"])
data class TransHistory(
    @ColumnInfo(name = "src_language")
    val srcLanguage: String,

    @ColumnInfo(name = "src_text")
    val srcText: String,

    @ColumnInfo(name = "target_language")
    val targetLanguage: String,

    @ColumnInfo(name = "target_text")
    val targetText: String?,

    @ColumnInfo(name = "time")
    val time: Long?,

    @ColumnInfo(name = "img_cachefile")
    var imgFile: String? = null,

    @ColumnInfo(name = "favorate")
    var favorate: Int = 0,

    @ColumnInfo(name = "trans_type")
    val transType: Int = 1,
)
