/*
 * Lists time units with Chinese and English labels, each giving its length in milliseconds by
 * scaling the next smaller unit, so HOUR is 1 × 1000 × 60 × 60 = 3,600,000. UNKNOW gives 0, and
 * toMs(count) multiplies the unit length by count.
 */
package com.drarorix.base.utils

import java.util.Calendar

/**
 *  毫秒 ---------> ms
 *  ms / 1000 = 秒 ----------->   second
 *  秒 / 60 = 分钟 ----------->   minute
 *  分钟 / 60 = 小时 --------->   hour
 *  小时 / 24 = 天   --------->   day
 *  天 / 7 = 周       ---------->  week
 *  本月天数 * 天 = 月   ----------> month
 */
enum class TimeUnit(val displayName:String,val enName:String) {
    UNKNOW("未知","none") {
        override fun toMs(): Long = 0L
    },
    MS("毫秒","ms") {
        override fun toMs(): Long = 1L
    },
    SECOND("秒","second") {
        override fun toMs(): Long = MS.toMs() * 1000
    },
    MINUTE("分钟","minute") {
        override fun toMs(): Long = SECOND.toMs() * 60
    },
    HOUR("小时", "hour") {
        override fun toMs(): Long = MINUTE.toMs() * 60
    },
    DAY("天", "day") {
        override fun toMs(): Long = HOUR.toMs() * 24
    },
    WEEK("周", "week") {
        override fun toMs(): Long = DAY.toMs() * 7
    },
    MONTH("月", "month") {
        // Counts the days in the current month: move to next month, set day 1, step back one day
        // and read the day number. In a 30-day month that gives 30 × 86,400,000 = 2,592,000,000
        // ms.
        override fun toMs(): Long {
            val cal = Calendar.getInstance()
            cal.add(Calendar.MONTH, 1)
            cal[Calendar.DAY_OF_MONTH] = 1
            cal.add(Calendar.DAY_OF_MONTH, -1)
            val lastDay = cal[Calendar.DAY_OF_MONTH]
            return DAY.toMs() * lastDay
        }
    };
    companion object {}


    abstract fun toMs(): Long

    fun toMs(count: Int): Long {
        return toMs() * count
    }


}
