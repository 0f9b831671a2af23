/*
 * Forwards express render events for one feed ad. Clicks and shows are reported through the
 * loader, a failure marks the wrapper failed, and success refreshes it.
 */
package app.feed

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.brivaza.adbase.base.AdRanderStatus
import com.brivaza.adbase.base.AdWrapper

class FeedRenderListener(
    private val loader: FeedLoader,
    private val ad: TTFeedAd,
    private val wrapper: FeedAdWrapper
) : MediationExpressRenderListener {
    override fun onAdClick() {
        loader.reportStatus(ad, AdRanderStatus.CLICK)
    }

    override fun onAdShow() {
        loader.reportStatus(ad, AdRanderStatus.SHOW)
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        Log.i("FeedLoader", "onRenderFail")
        // The template still reads the parameter msg, because the local msg is not in scope until
        // this line ends.
        val msg = "渲染失败, " + "msg=$msg, code=$code"
        AdWrapper.failWith(wrapper, msg)
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float, callback: Boolean) {
        wrapper.refresh()
    }

}
