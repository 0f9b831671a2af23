/*
 * Bundles the asset payload, event records and profile info returned for one user.
 */
package com.brivaza.translate_ja.resposites.model

import androidx.annotation.Keep
import com.brivaza.translate_ja.bean.event.EventRecord

@Keep
open class UserDataResp(
    val user: UserAssetResp,
    val eventRecords: List<EventRecord>,
    val userInfo: UserInfo,
)
