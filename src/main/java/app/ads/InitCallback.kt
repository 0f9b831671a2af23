/*
 * Receives the ad SDK's init result and ignores both success and failure.
 */
package app.ads

import com.bytedance.sdk.openadsdk.TTAdSdk

class InitCallback: TTAdSdk.Callback {
    override fun fail(p0: Int, p1: String?) {
    }

    override fun success() {
    }
}
