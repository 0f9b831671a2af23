/*
 * Builds and starts one full-screen interstitial load when invoked as a () -> Unit. It creates the
 * ad and hands it to the wrapper. It then loads it with a callback that reports to both the
 * wrapper and the loader.
 */
package com.brivaza.translate_ja.ads

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.brivaza.translate_ja.ads.csj.AdSettings
import com.brivaza.translate_ja.ads.wrapper.InterstitialFullAdWrapper

class InterstitialFullLoadAction(
    private val loader: InterstitialFullLoader,
    private val activity: Activity,
    private val feedId: String,
    private val adWrapper: InterstitialFullAdWrapper
) : () -> Unit {
    override fun invoke() {
        val ad = GMInterstitialFullAd(activity, feedId)
        // Per-network option builders are attached with no fields set here.
        val builder = GMAdSlotInterstitialFull.Builder().setGMAdSlotBaiduOption(
            GMAdOptionUtil.getGMAdSlotBaiduOption().build()
        )
            .setGMAdSlotGDTOption(
                GMAdOptionUtil
                    .getGMAdSlotGDTOption().build()
            )
        if (!AdSettings.hasInstalledOverOneDay()) {
            builder.setDownloadType(1)
        }
        val full = builder.setImageAdSize(
            600,
            600
        )
            .setVolume(0.5f)
            .setUserID("user123") //用户id
            .setRewardName("金币") //奖励的名称
            .setRewardAmount(3)
            .setOrientation(1)
            .build()
        // The wrapper gets the ad before loading starts, so it already holds it when the callback
        // runs.
        adWrapper.setAd(ad)
        ad.loadAd(full, InterstitialFullLoadCallback(adWrapper,loader))
    }
}
