/*
 * Loads rewarded video ads through TTAdSdk for a CacheLoader, following the same pattern as the
 * interstitial loader. Each request can carry a user id and an extra mediation object, and results
 * come back through RewardLoadListener. bindAd attaches a RewardInteractionListener and publishes
 * the wrapper, and report sends REWARD events. The logger and context are public because the
 * interaction listener logs and shows toasts through this loader.
 */
package com.brivaza.adbase.reward

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.brivaza.adbase.base.AdError2
import com.brivaza.adbase.base.AdRanderStatus
import com.brivaza.adbase.base.AdRequest
import com.brivaza.adbase.base.AdType
import com.brivaza.adbase.base.AdWrapper
import com.brivaza.adbase.base.CacheLoader
import com.brivaza.base.utils.Logger2
import app.user.UserApiClient
import app.ads.ReporterHolder

class RewardAdLoader(
    val context: Context
) : CacheLoader<RewardRequest, TTRewardVideoAd, RewardAdWrapper>(context, 1) {

    val logger by lazy<Logger2> { Logger2.create("RewardAdLoader", true) }

    /**
     * The wrapper keeps the request so that the interaction listener can read its skippable flag
     * later.
     */
    override fun createAd(req: RewardRequest): RewardAdWrapper {
        return RewardAdWrapper(req)
    }

    override fun fetchAds(
        activity: FragmentActivity,
        req: RewardRequest,
        cacheSize: Int,
        fromPreload: Boolean,
        callback: (List<TTRewardVideoAd>?, AdError2?) -> Unit
    ) {

        // The mediation builder is kept unbuilt so that the extra object can be added only when
        // one is present.
        val setMediationAdSlot = MediationAdSlot.Builder()
            .setMuted(true)
            .setVolume(0.5f)
        // 扩展参数
        req.extra?.let {
            // The extra object is attached under the "gromoreExtra" key only when req.extra is
            // non-null.
            setMediationAdSlot
                .setExtraObject("gromoreExtra", it)
        }
        val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder()
            .setCodeId(req.codeId)
            .apply {
                // The user id is set only when the request carries one; otherwise the slot has
                // none.
                req.userId?.let { setUserID(it) }
            }
            .setAdLoadType(if (fromPreload) TTAdLoadType.PRELOAD else TTAdLoadType.LOAD)
            .setOrientation(1)
            .setMediationAdSlot(setMediationAdSlot.build())
            .build()

        // RewardLoadListener turns the SDK's load callbacks into the list-or-error callback that
        // was passed in.
        mTTAdNative.loadRewardVideoAd(adSlot, RewardLoadListener(callback))
    }

    /**
     * The steps match the interstitial bindAd. loadTime is reset so the ten-minute expiry counts
     * from binding and not from wrapper creation.
     */
    override fun bindAd(t: TTRewardVideoAd, wrapper: RewardAdWrapper) {
        report(t, AdRanderStatus.LOAD)
        t.setRewardAdInteractionListener(RewardInteractionListener(this, t, wrapper))
        wrapper.error = null
        wrapper.data = t
        wrapper.loadTime = System.currentTimeMillis()
        // refresh sets the status field to VALID, but RewardAdWrapper.getStatus reports LOADING
        // until the mediation manager is ready; in that case nothing is posted at this point.
        wrapper.refresh()
    }

    /**
     * Reports like the interstitial version, but under AdType.REWARD. A missing prime_rit or slot
     * id becomes "", and an unparseable eCPM becomes 0f.
     */
    fun report(
        ad: TTRewardVideoAd,
        status: AdRanderStatus,
        playDuration: Int = 0,
        isComplete: Boolean = false
    ) {
        val primeRit = ad.mediaExtraInfo["prime_rit"] as String? ?: ""
        val ecpm = ad.mediationManager.showEcpm
        val price = ecpm.ecpm?.toFloatOrNull() ?: 0f
        val posId = ecpm.slotId ?: ""
        logger.debug("onSkippedVideo")
        ReporterHolder.info.report(
            status,
            "gromore",
            primeRit,
            posId,
            AdType.REWARD,
            UserApiClient.getAdnTypeFor(posId),
            price,
        )
    }


}
