/*
 * Loads rewarded video ads and exposes their progress through loadState and adStateLiveData.
 * loadRewardVideo either shows a notice dialog and returns an unused AdWrapper, or attaches a new
 * AdWrapper to loadState and, through taskRunner, builds a GMRewardAd and its slot. It then calls
 * onLoadStart and starts loadAd with a RewardAdListener that is given this view model, the
 * wrapper, the ad and the event. The caller gets back the same wrapper that loadState tracks.
 */
package com.brivaza.translate_ja.ads.csj

import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import com.brivaza.translate_ja.bean.event.EventProp
import com.drarorix.base.utils.TimeUnit
import shared.base.util.ext.AppUtils
import shared.app.core.ads.AdLoadState
import shared.app.core.ads.AdLoader
import shared.app.core.ads.reward.AdState
import shared.app.core.ads.reward.RewardAdListener
import shared.app.core.ads.wrapper.AdWrapper
import shared.app.core.ui.dialog.AlertDialogFragment
import shared.app.core.vm.BaseViewModel

class VideoVM: BaseViewModel() {

    val loadState = AdLoadState()
    val adStateLiveData = MutableLiveData<AdState>()

    val taskRunner = AdLoader()

    fun loadRewardVideo(activity: FragmentActivity, event: EventProp): AdWrapper{
        // The check compares install age in milliseconds with 20 hours. For example, an install 5
        // hours old on the AdSettings.isHuaweiChannel() build gets the dialog, while one 21 hours
        // old goes on to load an ad.
        if (AdSettings.isHuaweiChannel() && AppUtils.installDuration(activity) < TimeUnit.HOUR.toMs(20)){
            // 华为渠道
            // 前20小时，需提示暂无广告。
            val dialog = AlertDialogFragment()
            dialog.title = "无广告返回"
            dialog.setPositiveButton("确定")
            dialog.setNegativeButton(visible = false)
            dialog.message = "非常抱歉，根据应用市场审核要求，华为渠道版本暂时无法提供符合要求的激励视频广告素材，请耐心等待！"
            dialog.listener = null
            dialog.show(activity.supportFragmentManager, "dialog_message")
            // This wrapper is never attached to loadState and never receives an ad.
            return AdWrapper()
        }

        val adWrapper = AdWrapper()
        // It is attached before the task is submitted, so loadState follows this wrapper for the
        // whole request.
        loadState.attach(adWrapper)
        taskRunner.execute {
            // The ad unit ID uses the same channel check as above.
            val ad = GMRewardAd(activity,if (AdSettings.isHuaweiChannel()) "102087491" else "948125586")
            val adSlot = GMAdSlotRewardVideo.Builder().setMuted(true)
                .setVolume(0.5f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3) // 奖励的数量
                .setUserID("user123") // 用户id
                .setOrientation(Configuration.ORIENTATION_PORTRAIT) //设置横竖屏
                .build()
            onLoadStart()
            adWrapper.h(ad)
            // The listener receives this wrapper and this ad, which are the same objects just
            // handed to the wrapper.
            ad.loadAd(adSlot, RewardAdListener(this, adWrapper, ad , event))
        }
        return adWrapper
    }



}
