/*
 * One VIP plan: its price and cost type, its display texts and its validity in days.
 */
package com.brivaza.translate_ja.resposites.model

import androidx.annotation.Keep

@Keep
data class VipBean(
    val cost: Double,
    val costType: Int,
    val id: Long,
    val info: String,
    val subTitle: String,
    val title: String,
    val validDay: Int
) {
}
