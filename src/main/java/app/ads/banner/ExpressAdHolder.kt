package app.ads.banner

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.brivaza.adbase.base.AdWrapper

class ExpressAdHolder: AdWrapper() {
    /**
     * The cast throws ClassCastException for anything that is not a TTNativeExpressAd.
     */
    override fun destroyAd(ad: Any) {
        (ad as TTNativeExpressAd).destroy()
    }
}
