/*
 * Loads feed ads from the SDK and binds them into wrappers for the cache base class, which is
 * built with the number 2. fetchAds builds an ad slot from the request and passes results to the
 * callback through FeedLoadListener. bindAd fills each wrapper, or fails it when the ad has no
 * mediation manager. For express ads it also starts rendering, whose events come back through
 * FeedRenderListener. reportStatus sends load, show and click events to the shared reporter.
 */
package app.feed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.ads.ReporterHolder
import app.user.UserApiClient
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.brivaza.adbase.base.AdError2
import com.brivaza.adbase.base.AdRanderStatus
import com.brivaza.adbase.base.AdRequest
import com.brivaza.adbase.base.AdType
import com.brivaza.adbase.base.AdWrapper
import com.brivaza.adbase.base.CacheLoader

class FeedLoader(val context: Context) : CacheLoader<FeedRequest, TTFeedAd, FeedAdWrapper>(context, 2) {
    override fun createAd(req: FeedRequest): FeedAdWrapper {
        return FeedAdWrapper()
    }

    override fun fetchAds(
        activity: FragmentActivity,
        req: FeedRequest,
        num: Int,
        preload: Boolean,
        callback: (ads: List<TTFeedAd>?, error: AdError2?) -> Unit
    ) {
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(
            AdSlot.Builder().run {
                setCodeId(req.codeId)
                setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setMuted(false)
                        .build()
                )
                setAdLoadType(if (preload) TTAdLoadType.PRELOAD else TTAdLoadType.LOAD)
                // The width is truncated toward zero, so 360.7f becomes 360, and the height is
                // passed as 0.
                setImageAcceptedSize(req.width.toInt(), 0)
                setAdCount(num)
                build()
            },
            FeedLoadListener(callback)
        )
    }

    override fun bindAd(ad: TTFeedAd, wrapper: FeedAdWrapper) {
        reportStatus(ad, AdRanderStatus.LOAD)
        val manager = ad.mediationManager
        if (manager == null) {
            AdWrapper.failWith(wrapper, "加载失败，mediationManager is null")
            return
        }
        // Clears any earlier error so the wrapper describes only this ad.
        wrapper.error = null
        wrapper.data = ad
        wrapper.loadTime = System.currentTimeMillis()
        // Only express ads are rendered here; other ads are stored without rendering.
        if (manager.isExpress) {
            ad.setExpressRenderListener(FeedRenderListener(this, ad, wrapper))
            ad.render()
        }
    }

    fun reportStatus(ad: TTFeedAd, status: AdRanderStatus) {
        // Missing fields fall back to empty strings and an ecpm of 0; a non-numeric ecpm string
        // also gives 0f.
        val prime = ad.mediaExtraInfo["prime_rit"] as String? ?: ""
        val ecpm = ad.mediationManager?.showEcpm?.ecpm?.toFloatOrNull() ?: 0f
        val rit = ad.mediationManager?.showEcpm?.slotId ?: ""
        ReporterHolder.info.report(
            status,
            "gromore",
            prime,
            rit,
            AdType.FEED,
            UserApiClient.getAdnTypeFor(rit),
            ecpm
        )
    }
}
