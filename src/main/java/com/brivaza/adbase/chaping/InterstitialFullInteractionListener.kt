/*
 * Receives playback events for one full-screen video ad. It forwards show, click, skip and
 * completion to the loader's report, and on close it only marks the wrapper CLOSE. Play durations
 * are measured from the moment of onAdShow.
 */
package com.brivaza.adbase.chaping

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.brivaza.adbase.base.AdRanderStatus
import com.brivaza.adbase.base.AdStatus

class InterstitialFullInteractionListener(
    private val loader: InterstitialFullLoader,
    private val ad: TTFullScreenVideoAd,
    private val wrapper: InterstitialFullWrapper
) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Zero until onAdShow sets it; the skip and complete events report the milliseconds since then
     * as an Int.
     */
    private var showTime: Long = 0

    override fun onAdClose() {
        // Only the status changes here, because release is not called, so the ad is not destroyed
        // by this callback.
        wrapper.status = AdStatus.CLOSE
    }

    override fun onAdShow() {
        showTime = System.currentTimeMillis()
        loader.report(ad, AdRanderStatus.PLAY_START)
    }

    override fun onAdVideoBarClick() {
        loader.report(ad, AdRanderStatus.CLICK)
    }

    override fun onSkippedVideo() {
        val duration = (System.currentTimeMillis() - showTime).toInt()
        loader.report(ad, AdRanderStatus.PLAY_END, playDuration = duration)
    }

    override fun onVideoComplete() {
        val duration = (System.currentTimeMillis() - showTime).toInt()
        // Completion differs from skipping only in passing isComplete as true.
        loader.report(ad, AdRanderStatus.PLAY_END, playDuration = duration, isComplete = true)
    }
}
