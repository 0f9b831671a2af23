/*
 * Room entity for a translation record: source and target text and language, an optional time, an
 * image or voice file, a favorite flag and a type.
 */
package com.drarorix.base.repositories.zoom.history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.jetbrains.annotations.NotNull

/**
 * srcText alone is the primary key, so a second translation of the same text collides with the
 * first.
 */
@Entity
class TransHistory(
    @ColumnInfo(name = "src_language") @NotNull var srcLanguage: String,//原始语言
    @ColumnInfo(name = "src_text")@PrimaryKey @NotNull var srcText: String,//原始文本
    @ColumnInfo(name = "target_language") @NotNull var targetLanguage: String,//目标语言
    @ColumnInfo @NotNull var targetText: String,//翻译结果
    @ColumnInfo var time: Long?,//翻译时间
    @ColumnInfo var imgFile: String? = null,//翻译的图片或语音文件
    @ColumnInfo(name = "favorate") @NotNull var favorate: Int = 0,//是否收藏
    @ColumnInfo(name = "trans_type") var transType: Int = 0,
) {
    /**
     * id is declared in the body rather than in the constructor, so every new instance starts at
     * 0.
     */
    var id = 0
}
