/*
 * Response to an event being done: the award given, the user's asset data, and a list of event
 * records.
 */
package com.brivaza.translate_ja.resposites.event

import androidx.annotation.Keep

import com.brivaza.translate_ja.bean.event.EventRecord
import com.brivaza.translate_ja.resposites.model.UserAssetResp

@Keep
class EventDoneResp(
    val award: AwardInfo,
    val user: UserAssetResp,
    val eventRecords: List<EventRecord>
)
