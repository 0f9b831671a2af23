/*
 * Loads banner express ads from the TT ad SDK through a CacheLoader base constructed with 3, and
 * reports their load, show and click status. fetchAds starts an SDK request whose listener hands
 * either the ad list or an error to the base's callback. bindAd then fills an ExpressAdHolder,
 * attaches the interaction listener and starts rendering. The render result later refreshes the
 * holder or marks it failed.
 */
package app.ads.banner

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.ads.ReporterHolder
import app.user.UserApiClient
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.brivaza.adbase.base.AdError2
import com.brivaza.adbase.base.AdRanderStatus
import com.brivaza.adbase.base.AdRequest
import com.brivaza.adbase.base.AdType
import com.brivaza.adbase.base.AdWrapper
import com.brivaza.adbase.base.CacheLoader

class BannerAdLoader(val context: Context) : CacheLoader<AdRequest, TTNativeExpressAd, ExpressAdHolder>(context, 3) {
    override fun createAd(req: AdRequest): ExpressAdHolder {
        return ExpressAdHolder()
    }

    override fun fetchAds(activity: FragmentActivity,  req: AdRequest, count: Int, preload: Boolean, callback: (List<TTNativeExpressAd>?, AdError2?) -> Unit) {
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.applicationContext)
        val adSlot = AdSlot.Builder()
            .setCodeId(req.codeId)
            .setAdLoadType(if(preload) {
                TTAdLoadType.PRELOAD
            } else {
                TTAdLoadType.LOAD
            })
            .setImageAcceptedSize(0f.toInt(), 0f.toInt())
            .build()
        mTTAdNative.loadBannerExpressAd(adSlot, ExpressAdLoadListener(callback))
    }

    override fun bindAd(ad: TTNativeExpressAd, wrapper: ExpressAdHolder) {
        val ttNativeExpressAd = ad
        val ad1 = wrapper
        // LOAD is reported before the holder is filled and before render, so it is reported even
        // if rendering later fails.
        reportStatus(ttNativeExpressAd, AdRanderStatus.LOAD)

        ad1.error = null
        ad1.data = ttNativeExpressAd
        ad1.loadTime = System.currentTimeMillis()
        // The listener is set before render() so the render callbacks, which refresh or fail this
        // holder, have somewhere to go.
        ttNativeExpressAd.setExpressInteractionListener(ExpressAdInteraction(this,  ttNativeExpressAd, ad1))
        ttNativeExpressAd.render()
    }

    /**
     * Builds one report from the ad's mediation data. The placement id comes from the prime_rit
     * media extra, the ecpm string is parsed to a float, and the adn type is looked up from the
     * slot id. A missing value becomes "" or 0f; for example, an ecpm of null or "abc" gives 0f.
     */
    fun reportStatus(ad: TTNativeExpressAd, status: AdRanderStatus) {
        val adPlat = "gromore"

        var adId = (ad.mediaExtraInfo["prime_rit"] as String?) ?: ""
        val adnType: String
        var ecpm = ad.mediationManager.showEcpm.ecpm?.toFloatOrNull() ?: 0f
        val slotId = ad.mediationManager.showEcpm.slotId ?: ""
        adnType = UserApiClient.getAdnTypeFor(slotId)
        // info is lateinit, so a report made before the app assigns a reporter throws
        // UninitializedPropertyAccessException.
        val info = ReporterHolder.info
        info.report(status, adPlat, adId, slotId,AdType.BANNER, adnType, ecpm)
    }
}
