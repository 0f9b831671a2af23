/*
 * Wraps a full-screen video ad and destroys it through its mediation manager when the wrapper is
 * released.
 */
package com.brivaza.adbase.chaping

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.brivaza.adbase.base.AdWrapper

class InterstitialFullWrapper() : AdWrapper<TTFullScreenVideoAd>() {

    override fun destroyAd(data: TTFullScreenVideoAd) {
        data.mediationManager.destroy()
    }
}
