/*
 * Manages one GMNativeAd feed ad. showInContainer places the ad's express view in a container,
 * marks it shown and hooks dislike to remove(). release detaches the view and destroys the ad.
 * notifyUpdate posts this wrapper on removedAdLiveData.
 */
package com.brivaza.translate_ja.ads.wrapper

import android.app.Activity
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.brivaza.translate_ja.ads.csj.AdSettings
import shared.base.util.ext.AppUtils
import shared.app.core.ads.FeedAdListener
import shared.app.core.ads.wrapper.BaseAdWrapper

class FeedAdWrapper: BaseAdWrapper(){

    val removedAdLiveData = MutableLiveData<FeedAdWrapper>()

    override fun release(data: Any) {
        // Any data that is not a GMNativeAd makes this cast throw a ClassCastException.
        val ad = data as GMNativeAd
        (ad.expressView?.parent as? ViewGroup)?.also {
            it.removeAllViews()
            AppUtils.logd(this , "移除所有View")
        }
        // The ad is destroyed even when its view had no parent.
        ad.destroy()
    }

    override fun notifyUpdate() {
        removedAdLiveData.postValue(this)
    }

    fun showInContainer(container: ViewGroup , activity: Activity){
        container.removeAllViews()
        // The container is emptied first and hidden when the ad is not ready, so nothing stale
        // stays on screen.
        val success = isReady()
        container.isVisible = success
        if(success){
            val ad = getData() as GMNativeAd
            //标记展示过
            shown = true
            val adView = ad.expressView
            // A view can have only one parent, so the method stops here when the view is already
            // attached. In that case shown is already true, but no dislike callback is set.
            if(adView?.parent != null){
                return
            }
            container.addView(adView)
            val isHuawei = AdSettings.isHuaweiChannel()
            //dislike设置
            if (ad.hasDislike()) {
                ad.setDislikeCallback(
                    activity,
                    FeedAdListener({ _: GMNativeAd -> remove() } , ad , isHuawei)
                )
            }
        }
    }

}
