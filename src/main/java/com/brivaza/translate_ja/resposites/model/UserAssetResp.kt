/*
 * Raw asset payload from the server. UserAsset.fromResponse parses the expiry strings to millis
 * and subtracts serverTime from the local millisecond clock.
 */
package com.brivaza.translate_ja.resposites.model

import androidx.annotation.Keep

@Keep
class UserAssetResp(
    var id: Long,
    var coin: Int = 0,
    var couponsCount: Int = 0,
    var vipForever: Boolean = false,
    var vipExpire: String,
    val vipValid: Boolean,
    val serverTime: Long,
    val advancedSettingExpire: String,
    val convertMarkersTimes: Int,
    val showMarkersExpire: String,
    val transVoiceTimes: Int,
    val transImgTimes: Int
)
