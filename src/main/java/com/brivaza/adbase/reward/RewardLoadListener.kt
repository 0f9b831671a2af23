/*
 * Adapts the SDK's reward-load callbacks to the loader's callback. An error becomes a null list
 * plus an AdError2, and a cached ad becomes a one-element list.
 */
package com.brivaza.adbase.reward

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.brivaza.adbase.base.AdError2

class RewardLoadListener(
    private val callback: (List<TTRewardVideoAd>?, AdError2?) -> Unit
) : TTAdNative.RewardVideoAdListener {

    override fun onError(code: Int, message: String?) {
        val error =
            AdError2("错误, message=${message}, code=${code}", "加载失败")
        callback.invoke(null, error)
    }

    /**
     * A finished load alone is not passed on; the callback waits until the video is cached.
     */
    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
    }

    override fun onRewardVideoCached() {
    }

    override fun onRewardVideoCached(bean: TTRewardVideoAd) {
        callback.invoke(listOf(bean), null)
    }
}
