package app.feed

import app.ads.ReporterHolder
import com.bytedance.sdk.openadsdk.TTAdDislike

/**
 * Releases the wrapper when a dislike reason is chosen; showing or cancelling the dialog keeps it.
 */
class DislikeListener(private val wrapper: FeedAdWrapper) : TTAdDislike.DislikeInteractionCallback {
    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        wrapper.release()
    }

    override fun onShow() {
        // Requires the reporter to be set up
        ReporterHolder.info
    }

    override fun onCancel() {
    }
}
