/*
 * Room entity for the progress table, holding each event's completion count and last completion
 * time; done returns a new record with one more completion stamped now.
 */
package com.brivaza.translate_ja.bean.event

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "progress")
class EventRecord(
        @PrimaryKey val eventId: Long,
        var times: Int = 0,
        var lastDone: Long = 0
) {

    fun done(): EventRecord {
        return EventRecord(
                eventId, times + 1, System.currentTimeMillis()
        )
    }

    val doneTime: Long
        get() = lastDone
}
