/*
 * Builds a fullscreen reward-ad request for a task, using the Huawei placement id when the app
 * channel is jakj_huawei and the default id otherwise.
 */
package com.brivaza.translate_ja.ads

import com.brivaza.adbase.reward.RewardRequest
import com.brivaza.translate_ja.App
import com.drarorix.base.utils.getChannel

object AdRewardFactory {

    @JvmStatic
    fun createRewardAd(taskId: String) : RewardRequest {
        val placementId = if (getChannel(App.context) == "jakj_huawei") "YOUR_HUAWEI_REWARD_AD_ID" else "YOUR_REWARD_AD_ID"
        return RewardRequest(
                placementId,
                taskId
        ).apply {
            fullscreen = true
        }
    }
}
