/*
 * Adapts the SDK's banner load listener to the loader callback. Success passes the ad list with a
 * null error, and failure passes a null list with an AdError2.
 */
package app.ads.banner

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.brivaza.adbase.base.AdError2

class ExpressAdLoadListener(val callback: (List<TTNativeExpressAd>?, AdError2?)->Unit): TTAdNative.NativeExpressAdListener {
    override fun onError(p1: Int, p2: String?) {
        // The p1= label holds the SDK's message text and code= holds the numeric error code.
        val err = AdError2("加载失败", "p1=${p2}, code=$p1")
        callback(null, err)
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        callback(ads, null)
    }
}
