/*
 * Shows a loaded feed ad in a given container and detaches it again. show throws unless the
 * wrapper status is VALID, which canDisplay reports, so callers check canDisplay first. It then
 * clears and reveals the container, attaches the ad view, and registers a dislike callback that
 * releases the wrapper. release removes the view only when this container is its parent.
 */
package app.feed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.brivaza.adbase.base.AdDisplay
import com.brivaza.adbase.base.AdStatus

class FeedAdDisplay(activity: FragmentActivity, private val container: ViewGroup) :
    AdDisplay<FeedAdWrapper> {
    private val activity: Activity = activity

    override fun skipDisplay(wrapper: FeedAdWrapper) {
    }

    override fun canDisplay(wrapper: FeedAdWrapper): Boolean {
        return wrapper.status == AdStatus.VALID
    }

    override fun show(wrapper: FeedAdWrapper) {
        if (wrapper.status != AdStatus.VALID) {
            throw IllegalStateException("ad is not valid. please call isValid first")
        }
        val ad = wrapper.data as TTFeedAd
        container.removeAllViews()
        container.visibility = View.VISIBLE
        val adView = ad.adView
        val parent = adView?.parent
        // A view that already has a parent is not moved, so the container stays empty and only the
        // dislike callback is set.
        if (parent == null) {
            ad.setActivityForDownloadApp(activity)
            val manager = ad.mediationManager
            AdDisplay.logEcpmInfo(manager)
            container.removeAllViews()
            container.addView(adView)
        }
        ad.setDislikeCallback(activity, DislikeListener(wrapper))

    }

    override fun release(wrapper: FeedAdWrapper) {
        val ad = wrapper.data as TTFeedAd?
        val adView = ad?.adView
        if (adView != null) {
            val parent = adView.parent
            if (parent === container) {
                container.removeView(adView)
            }
        }
    }
}
