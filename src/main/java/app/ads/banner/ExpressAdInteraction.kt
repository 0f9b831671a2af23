/*
 * Routes one banner ad's SDK callbacks to its loader and holder. Clicks and shows are reported
 * through the loader. A render success refreshes the holder, and a render failure marks it failed
 * with a text holding the message and code.
 */
package app.ads.banner

import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.brivaza.adbase.base.AdRanderStatus
import com.brivaza.adbase.base.AdWrapper

class ExpressAdInteraction(val loader: BannerAdLoader, val ad: TTNativeExpressAd, val wrapper: ExpressAdHolder): TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(p0: View?, p1: Int) {
        // Click and show are reported only when the SDK passes a non-null view.
        if(p0 != null) {
            loader.run {reportStatus(ad, AdRanderStatus.CLICK)}
        }
    }

    override fun onAdShow(p0: View?, p1: Int) {
        if(p0 != null) {
            loader.run {reportStatus(ad, AdRanderStatus.SHOW)}
        }
    }

    override fun onRenderFail(p0: View?, message: String?, code: Int) {
        val e = "onRenderFail, message=$message, code=$code"
        AdWrapper.failWith(wrapper, e)
    }

    override fun onRenderSuccess(p0: View?, p1: Float, p2: Float) {
        wrapper.refresh()
    }
}
