/*
 * Enumerates time units, each with a Chinese display name, a numeric code and an English name, and
 * each converting to milliseconds. Larger fixed units are built from smaller ones, while MONTH
 * depends on today's calendar.
 */
package com.brivaza.base.utils

import java.util.Calendar

enum class TimeUnit(val displayName: String, val value: Int, val enName: String) {
    /**
     * UNKNOW converts to 0 ms, so any count of it is 0.
     */
    UNKNOW("未知", -1, "none") {
        override fun toMs(): Long {
            return 0
        }
    },
    MS("毫秒", 0, "ms") {
        override fun toMs(): Long {
            return 1
        }
    },
    SECOND("秒", 1, "second") {
        override fun toMs(): Long {
            return 1000
        }
    },
    MINUTE("分钟", 2, "minute") {
        override fun toMs(): Long {
            return 60 * 1000
        }
    },
    HOUR("小时", 3, "hour") {
        override fun toMs(): Long {
            return 60 * MINUTE.toMs()
        }
    },
    DAY("天", 4, "day") {
        override fun toMs(): Long {
            return 24 * HOUR.toMs()
        }
    },
    WEEK("周", 5, "week") {
        override fun toMs(): Long {
            return 7 * DAY.toMs()
        }
    },
    MONTH("月", 6, "month") {
        override fun toMs(): Long {
            // Gives the length of the current month: add a month, move to its 1st, then step back
            // one day; e.g. in February of a leap year maxCount is 29, giving 29 × 86,400,000 ms.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.MONTH, 1)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            val maxCount = calendar.get(Calendar.DAY_OF_MONTH)
            return DAY.toMs() * maxCount
        }
    };

    abstract fun toMs(): Long

    fun toMs(count: Int) = toMs() * count

    /**
     * The count is multiplied first and the result truncated toward zero, e.g. SECOND.toMs(1.5) is
     * 1500 and MS.toMs(0.7) is 0.
     */
    fun toMs(count: Double) = (toMs() * count).toLong()

    companion object
}
