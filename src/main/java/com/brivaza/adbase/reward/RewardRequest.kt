package com.brivaza.adbase.reward

import com.brivaza.adbase.base.AdRequest
import com.brivaza.adbase.base.AdType

/**
 * A reward video request. The task id travels with the ad request as its extra.
 */
class RewardRequest(codeId: String, val taskId: String) : AdRequest(codeId, AdType.REWARD, 0) {
    var fullscreen: Boolean = false
    var extra: Any? = taskId
    var userId: String? = null
    var skippable: Boolean = false
}
