package ads

import android.view.View
import com.bykv.vk.openvk.api.proto.Caller

/**
 * The banner handed back to mediation (value key 50005): its view and the caller that receives its
 * show, click and close events.
 */
class BannerAd {
    var bannerView: View? = null
    var caller: Caller? = null
}
