/*
 * Describes one event with its award range, display fields and repeat rule. eventDesc fills the
 * {award_min} and {award_max} placeholders from the current award bounds on each read, type maps
 * awardType to an AssetType, and repeatDuration turns repeatUnit and repeatInterval into
 * milliseconds.
 */
package com.brivaza.translate_ja.bean.event

import androidx.annotation.Keep
import com.brivaza.translate_ja.resposites.event.AssetType
import com.drarorix.base.utils.TimeUnit

@Keep
class EventProp(

        var id: Long,

        var eventFlag: String,

        var icon: String,

        var title: String,


        var vipEvent: Int = 0,

        var completeMode: Int = 0
) {


    var awardMax = 0

    var awardMin = 0

    var repeatTimes = 0


    var descFormatter: String = ""

    var actionText: String = ""

    var awardType: Int = 1

    var displayType: Int = 1

    var repeatUnit = "hour"

    var repeatInterval: Int = 1

    var eventDesc = ""
        get() = field.replace("{award_min}", awardMin.toString())
                .replace("{award_max}", awardMax.toString())

    val type: AssetType
        get() = AssetType.from(awardType)

    /**
     * completeMode 1 marks a video event; any other value does not.
     */
    val isVideoEvent: Boolean
        get() = completeMode == 1

    fun repeatDuration(): Long {
        if (repeatTimes == 0)
            return 0
        // repeatTimes of zero gives 0 above; otherwise an unmatched repeatUnit falls back to
        // TimeUnit.UNKNOW.
        val type = TimeUnit.values().firstOrNull {
            it.enName == repeatUnit
        } ?: TimeUnit.UNKNOW

        return type.toMs(repeatInterval)
    }
}
