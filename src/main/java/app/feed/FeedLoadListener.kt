package app.feed

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.brivaza.adbase.base.AdError2

class FeedLoadListener(
    private val callback: (ads: List<TTFeedAd>?, error: AdError2?) -> Unit
) : TTAdNative.FeedAdListener {

    /**
     * The SDK code and message both go into info. message always holds a fixed user-facing text.
     */
    override fun onError(ErrorCode: Int, msg: String?) {
        val error = AdError2(
            info = "msg=$msg, code=$ErrorCode",
            message = "加载失败"
        )
        callback(null, error)
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        // ads may be null or empty and is passed on unchanged with no error.
        callback(ads, null)
    }
}
