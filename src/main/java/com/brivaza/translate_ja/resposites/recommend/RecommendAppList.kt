package com.brivaza.translate_ja.resposites.recommend

import androidx.annotation.Keep

/**
 * 推荐应用列表
 */
@Keep
class RecommendAppList(
    val appsList: List<ReCommendApp>,
    val windowName: String
)
