package ads

import android.view.View
import com.bykv.vk.openvk.api.proto.Caller
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder
import com.qq.e.comm.util.AdError

/**
 * State of one GDT banner load: the mediation caller, the loaded banner view and the BannerAd made
 * from it.
 */
class BannerAdLoader {
    var caller: Caller? = null
    var bannerView: View? = null
    var bannerAd: BannerAd? = null

    companion object {
        /**
         * Hands the error to the loader's caller, the way AdResultCallback reports ad errors.
         */
        @JvmStatic
        fun onLoadFailed(loader: BannerAdLoader, error: AdError?) {
            val caller = loader.caller ?: return
            val valueSet = MediationValueSetBuilder.create()
            valueSet.add(50006, AdErrorInfo(error))
            caller.call(60010, valueSet.build(), Void::class.java)
        }
    }
}
