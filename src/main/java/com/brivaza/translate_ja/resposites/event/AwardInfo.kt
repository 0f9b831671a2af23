/*
 * Award with a value, type code and event ID; display text and type lookup both go through
 * AssetType.
 */
package com.brivaza.translate_ja.resposites.event

import androidx.annotation.Keep

@Keep
class AwardInfo(
    val awardValue: Int,
    val awardType: Int,
    val eventId: Long
) {
    fun diplay(): String {
        return AssetType.toDisplay(awardType, awardValue)
    }

    val type: AssetType?
        get() = AssetType.fromOrNull(awardType)
}
