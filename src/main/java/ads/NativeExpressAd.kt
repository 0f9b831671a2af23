package ads

import com.bykv.vk.openvk.api.proto.Caller

/**
 * A GDT native-express ad; its caller receives the video events.
 */
class NativeExpressAd {
    var caller: Caller? = null
}
