/*
 * Handles playback events for one rewarded ad and logs each one at error level through the
 * loader's logger. Show, click and play-end events are reported through the loader. Close releases
 * the wrapper and a video error fails it. Both reward callbacks post 0 or 1 into the wrapper's
 * rewardResult, which is what watchReward consumes.
 */
package com.brivaza.adbase.reward

import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.brivaza.adbase.base.AdError2
import com.brivaza.adbase.base.AdRanderStatus
import com.brivaza.base.utils.ToastUtils

class RewardInteractionListener(
    private val loader: RewardAdLoader,
    private val ad: TTRewardVideoAd,
    private val wrapper: RewardAdWrapper
) : TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * Zero until onAdShow sets it; play durations are measured from this moment.
     */
    private var showTime: Long = 0
    override fun onAdShow() {
        loader.logger.error("onAdShow")
        showTime = System.currentTimeMillis()
        loader.report(ad, AdRanderStatus.PLAY_START)
    }

    override fun onAdVideoBarClick() {
        loader.logger.error("onAdVideoBarClick")
        loader.report(ad, AdRanderStatus.CLICK)
    }

    override fun onAdClose() {
        loader.logger.error("onAdClose")
        // Unlike the interstitial listener, closing destroys the ad and leaves the wrapper CLEAR.
        wrapper.release()
    }

    override fun onVideoComplete() {
        loader.logger.error("onVideoComplete")
    }

    override fun onVideoError() {
        loader.logger.error("onVideoError")
        val error = AdError2("错误, onVideoError错误", "加载失败")
        // fail records the error and then releases the wrapper, so its status ends as CLEAR.
        wrapper.fail(error)
    }

    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        loader.logger.error("onRewardArrived")
        if (!isRewardValid) {
            wrapper.rewardResult.postValue(0)
        } else {
            // For skippable requests, a toast tells the user the reward can already be claimed by
            // skipping.
            if (wrapper.request.skippable) {
                ToastUtils.show2(loader.context, ToastUtils.ToastMessage(4, "别看了， 可以跳过领奖励了~", true))
            }
            wrapper.rewardResult.postValue(1)
        }
        // A reward arrival is reported as a completed play end, timed from onAdShow.
        val duration = (System.currentTimeMillis() - showTime).toInt()
        loader.report(ad, AdRanderStatus.PLAY_END, isComplete = true, playDuration = duration)
    }

    override fun onSkippedVideo() {
        loader.logger.error("onSkippedVideo")
        val duration = (System.currentTimeMillis() - showTime).toInt()
        loader.report(ad, AdRanderStatus.PLAY_END, playDuration = duration)
    }

    /**
     * This posts the same 0 or 1 outcome as onRewardArrived. Once watchReward's callback has
     * handled a non-pending value, later posts only change rewardResult.
     */
    override fun onRewardVerify(
        rewardVerify: Boolean,
        rewardAmount: Int,
        rewardName: String?,
        errorCode: Int,
        errorMsg: String?
    ) {
        loader.logger.error("onRewardVerify")
        if (!rewardVerify) {
            wrapper.rewardResult.postValue(0)
        } else {
            wrapper.rewardResult.postValue(1)
        }
    }
}
