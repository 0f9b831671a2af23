/*
 * Holds a TTFeedAd for the ad cache; destroyAd calls the ad's destroy.
 */
package app.feed

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.brivaza.adbase.base.AdWrapper

class FeedAdWrapper() : AdWrapper<TTFeedAd>() {
    override fun destroyAd(ad: TTFeedAd) {
        val gmAd = ad
        gmAd.destroy()
    }
}
