/*
 * Packs an interstitial loader, activity, ad id and wrapper into a () -> Unit so the load can be
 * passed around and run later.
 */
package com.brivaza.translate_ja.ads

import android.app.Activity
import com.brivaza.translate_ja.ads.wrapper.InterstitialAdWrapper

class InterstitialLoadAction(
    private val loader: InterstitialLoader,
    private val activity: Activity,
    private val adId: String,
    private val adWrapper: InterstitialAdWrapper
) : () -> Unit {
    override fun invoke() {
        // invoking this action always fails
        throw NullPointerException()
    }
}
