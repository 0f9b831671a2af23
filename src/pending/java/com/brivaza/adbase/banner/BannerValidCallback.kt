/*
 * Callback that releases the wrapped banner each time it is invoked, ignoring the bidding
 * argument.
 */
package com.brivaza.adbase.banner

import com.bytedance.sdk.openadsdk.TTClientBidding
import wrapper.BannerWrapper

class BannerValidCallback(private val wrapper: BannerWrapper) :
    (TTClientBidding) -> Unit {
    override fun invoke(bidding: TTClientBidding) {
        wrapper.release()
    }
}
