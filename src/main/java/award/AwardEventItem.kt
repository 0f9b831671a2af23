package award

import com.brivaza.translate_ja.bean.event.EventProp
import com.brivaza.translate_ja.bean.event.EventRecord
import com.brivaza.translate_ja.utils.Time

/**
 * An award event (its server props) with the user's progress on it. A one-time event that has
 * been done is joined; a repeating one waits for its repeat duration after the last time it was
 * done.
 */
class AwardEventItem(val prop: EventProp, val record: EventRecord) {

    /** The name some callers use for the props. */
    val event: EventProp get() = prop

    var loading = false

    fun isJoined(): Boolean = record.times > 0 && prop.repeatDuration() == 0L

    fun remainingMillis(): Long {
        if (record.times == 0) return 0
        val duration = prop.repeatDuration()
        if (duration == 0L) return 0
        return maxOf(0L, record.lastDone + duration - Time.getSyncedTime())
    }

    fun remainingTime(): Long = remainingMillis()

    fun isAvailable(): Boolean = !isJoined() && remainingMillis() <= 0

    fun isFinished(): Boolean = isJoined()

    object Countdown {
        /** h:mm:ss, or mm:ss under an hour. */
        fun format(ms: Long): String {
            val s = maxOf(0L, ms) / 1000
            val h = s / 3600
            val m = s % 3600 / 60
            val sec = s % 60
            return if (h > 0) String.format("%d:%02d:%02d", h, m, sec) else String.format("%02d:%02d", m, sec)
        }
    }

    companion object {
        fun formatCountdown(ms: Long): String = Countdown.format(ms)
    }
}
