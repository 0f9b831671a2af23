/*
 * Loads full-screen video ads through TTAdSdk for a CacheLoader and ties each loaded ad to an
 * InterstitialFullWrapper. createAd supplies an empty wrapper in LOADING state. fetchAds issues
 * one SDK request and answers its callback either with ads or with an AdError2. bindAd attaches a
 * loaded ad to a wrapper and publishes it. report sends load, show, click and play-end events with
 * the ad's eCPM, and the interaction listener calls it during playback as well.
 */
package com.brivaza.adbase.chaping

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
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

class InterstitialFullLoader(
    val context: Context
) : CacheLoader<AdRequest, TTFullScreenVideoAd, InterstitialFullWrapper>(context, 3) {

    /**
     * Created lazily on first use, so a loader that never logs never builds one.
     */
    private val logger by lazy<Logger2> { Logger2.create("InterstitialFullLoader", false) }

    /**
     * The request is not used; every call returns a new wrapper that starts in LOADING.
     */
    override fun createAd(req: AdRequest): InterstitialFullWrapper {
        return InterstitialFullWrapper()
    }

    override fun fetchAds(
        activity: FragmentActivity,
        req: AdRequest,
        cacheSize: Int,
        fromPreload: Boolean,
        callback: (List<TTFullScreenVideoAd>?, AdError2?) -> Unit
    ) {
        // A new ad-native instance is created per fetch, bound to the activity that was passed in.
        val mTTAdNative =
            TTAdSdk.getAdManager().createAdNative(activity)
        // 请求广告
        val adSlot = AdSlot.Builder()
            .setCodeId(req.codeId)
            .setAdLoadType(if (fromPreload) TTAdLoadType.PRELOAD else TTAdLoadType.LOAD)
            .setOrientation(1).setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(true)
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .build()
            )
            .build()
        // The ad is delivered only once its video is cached; the plain load callback and the
        // no-argument cached callback do nothing.
        mTTAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                logger.debug("onInterstitialFullLoadFail， message=${message}, code=${code}")
                val error2 = AdError2(
                    "onInterstitialFullLoadFail， message=${message}, code=${code}",
                    "加载失败"
                )
                // On failure the callback receives a null list together with the error, never both
                // an empty list and an error.
                callback.invoke(null, error2)
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {}
            override fun onFullScreenVideoCached() {}
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                logger.debug("onFullScreenVideoCached $ad")
                // A null cached ad is turned into an ordinary error with code -1, so the callback
                // sees the same shape as a real SDK failure.
                if (ad == null) {
                    onError(-1, "请求失败， AD为空")
                } else {
                    // Each successful fetch yields a one-element list, whatever cacheSize was
                    // requested.
                    val wraps = listOf(ad)
                    callback.invoke(wraps, null)
                }
            }
        })
    }


    /**
     * The order is:
     * report LOAD, attach the listener, clear the old error, store the ad, reset loadTime so
     * expiry counts from now, then refresh to publish it as VALID.
     */
    override fun bindAd(ad: TTFullScreenVideoAd, wrapper: InterstitialFullWrapper) {
        report(ad, AdRanderStatus.LOAD)
        ad.setFullScreenVideoAdInteractionListener(
            InterstitialFullInteractionListener(this, ad, wrapper)
        )
        wrapper.error = null
        wrapper.data = ad
        wrapper.loadTime = System.currentTimeMillis()
        wrapper.refresh()
    }

    /**
     * Pulls the reporting fields from the ad's own mediation data and reports them as an
     * INTERSTITIAL event under the "gromore" source. The adn type is looked up from the slot id.
     */
    fun report(
        ad: TTFullScreenVideoAd,
        status: AdRanderStatus,
        playDuration: Int = 0,
        isComplete: Boolean = false
    ) {
        // When prime_rit is absent, it is reported as an empty string.
        val primeRit = ad.mediaExtraInfo["prime_rit"] as String? ?: ""
        val ecpm = ad.mediationManager.showEcpm
        // The eCPM arrives as a string: for example "12.5" becomes 12.5f, while a null or
        // unparseable value is reported as 0f.
        val price = ecpm.ecpm?.toFloatOrNull() ?: 0f
        val posId = ecpm.slotId ?: ""
        logger.debug("onSkippedVideo")
        ReporterHolder.info.report(
            status,
            "gromore",
            primeRit,
            posId,
            AdType.INTERSTITIAL,
            UserApiClient.getAdnTypeFor(posId),
            price,
        )
    }


}
