package app.feed

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.brivaza.adbase.base.AdWrapper

class FeedAdWrapper() : AdWrapper() {
    override fun destroyAd(ad: Any) {
        // Throws ClassCastException if the stored ad is not a TTFeedAd.
        val gmAd = ad as TTFeedAd
        gmAd.destroy()
    }
}
