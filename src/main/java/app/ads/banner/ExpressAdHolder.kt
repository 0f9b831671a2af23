/*
 * Wraps a banner express ad so the base AdWrapper can release it by calling the ad's destroy().
 */
package app.ads.banner

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.brivaza.adbase.base.AdWrapper

class ExpressAdHolder: AdWrapper<TTNativeExpressAd>() {
    override fun destroyAd(ad: TTNativeExpressAd) {
        ad.destroy()
    }
}
