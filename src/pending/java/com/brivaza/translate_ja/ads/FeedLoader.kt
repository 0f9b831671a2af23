/*
 * Loads native feed ads through the mediation SDK and keeps them in one list. preLoadAds checks
 * the ad gate and the list size, then hands loadNativeAd to runWhenSdkReady. loadNativeAd builds a
 * slot and starts a fresh GMUnifiedNativeAd whose callback reports to the given listener. The list
 * is shared with adListener, and destroy releases every wrapper in it.
 */
package com.brivaza.translate_ja.ads

import android.content.Context
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.ads.csj.AdSettings
import com.brivaza.translate_ja.ads.wrapper.FeedAdWrapper
import com.drarorix.base.utils.getInstallTime
import com.drarorix.base.utils.logInfo
import com.umeng.analytics.MobclickAgent
import java.util.LinkedList

class FeedLoader(val cacheEnabled:Boolean=false) : AdLoader() {
    /**
     * The same list object is given to adListener at construction, so both work on one collection.
     */
    val adWrappers = LinkedList<FeedAdWrapper>()
    val adListener = FeedCacheListener(adWrappers)

    companion object {
        @JvmStatic
        fun loadNativeAd(
            loader: FeedLoader, context: Context, adId: String, expectWidth: Float,
            count:Int,
            listener: FeedLoadListener
        ) {
            val builder = GMAdSlotNative.Builder().setAdStyleType(1).setMuted(false)
            // Download type 1 is set only while hasInstalledOverOneDay is false.
            if (!AdSettings.hasInstalledOverOneDay()) {
                builder.setDownloadType(1)
            }
            val gmasn = builder
                .setImageAdSize(
                    expectWidth.toInt(),
                    0
                ) // 若是信息流自渲染广告，设置图片的期望宽度，单位dp
                .setAdCount(count).build()
            val ad = GMUnifiedNativeAd(context, adId)
            ad.loadAd(gmasn,FeedLoadCallback(listener,ad))
        }
    }

    override fun destroy() {
        GMMediationAdSdk.unregisterConfigCallback(configCallback)
        adWrappers.forEach { w -> w.destroy() }
        adWrappers.clear()
    }

    fun canShowAd():Boolean{
        if(AdSettings.shouldShowAds()){
            return true
        }
        // When ads are gated off, records an ad_not_show event tagged banner with the install time
        // before returning false.
        MobclickAgent.onEventObject(
            App.instance.getContext(),
            "ad_not_show",
            mapOf(
                Pair("install_time", getInstallTime(App.instance.getContext())),
                Pair("ad_position", "banner")
            )
        )
        logInfo(this,"can show ad is false")
        return false
    }
    fun preLoadAds(activity: Context, feedId:String, width:Float,count:Int,maxCount:Int){
        if(!canShowAd()) return
        // Only the current size is compared, not count: with 2 held, maxCount 3 and count 2, the
        // request is still sent.
        if(adWrappers.size>=maxCount){
            return
        }
        val loader = this
        runWhenSdkReady {
            loadNativeAd(loader,activity,feedId,width,count,adListener)
        }
    }
}
