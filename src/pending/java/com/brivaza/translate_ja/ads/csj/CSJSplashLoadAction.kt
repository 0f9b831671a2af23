/*
 * Starts a full-screen splash ad load when invoked. Display events go to SplashAdListener and load
 * results go to SplashLoadCallback, and both share the same vm, container and ad instance.
 */
package com.brivaza.translate_ja.ads.csj

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.drarorix.base.utils.getScreenHeight
import com.drarorix.base.utils.getScreenWidth

class CSJSplashLoadAction(
    private val vm: CSJSplashVm,
    private val activity: Activity,
    private val container: ViewGroup
) : () -> Unit {
    override fun invoke() {
        val splashAd = GMSplashAd(activity, "YOUR_SPLASH_AD_UNIT_ID")
        // The listener is attached before loadAd, so events raised during loading are delivered.
        splashAd.setAdSplashListener(SplashAdListener(vm, activity, splashAd,container))
        //设置开屏广告请求参数
        val adSlot = GMAdSlotSplash.Builder()
            .setImageAdSize(getScreenWidth(activity), getScreenHeight(activity))
            .setMuted(true) //设置静音
            .setVolume(0.75f) //设置广告播放的音量
            .setTimeOut(3000) //设置开屏广告请求超时时间
            .setSplashButtonType(1) //开屏广告按钮样式
            .setDownloadType(1)
            .build()
        splashAd.loadAd(
            adSlot, PangleNetworkRequestInfo(
                "YOUR_PANGLE_APP_ID", "YOUR_PANGLE_SPLASH_CODE_ID"
            ), SplashLoadCallback(vm,container,splashAd,activity)
        )
    }
}
