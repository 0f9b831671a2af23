/*
 * Request body that reports a finished event; the @Sign annotation names field s, which starts
 * empty.
 */
package com.brivaza.translate_ja.resposites.event

import androidx.annotation.Keep

import com.brivaza.translate_ja.utils.sign.Sign

@Keep
@Sign(superSign = false, value = "s")
class EventDoneAction(
    val eventId: Long, val doneTime: Long, val nonce: String
) {
    var s: String = ""
}
