/*
 * Runs a single-ad native load for one wrapper, sending results to FeedWrapperListener instead of
 * the loader's shared cache listener.
 */
package com.brivaza.translate_ja.ads

import android.content.Context
import com.brivaza.translate_ja.ads.wrapper.FeedAdWrapper

class NativeAdLoadAction(
    private val loader: FeedLoader,
    private val activity: Context,
    private val feedId:String,
    private val width: Float,
    private val wrapper: FeedAdWrapper
) : () -> Unit {
    override fun invoke() {
        FeedLoader.loadNativeAd(loader,activity,feedId,width,1,FeedWrapperListener(wrapper))
    }
}
