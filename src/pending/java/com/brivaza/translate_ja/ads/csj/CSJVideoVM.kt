/*
 * Requests a rewarded video ad and returns its AdWrapper without waiting for the load result,
 * which arrives through CSJRewardListener. loadVideo binds a new wrapper to adHelper, then inside
 * executor.run picks an ad unit id, builds the slot request, calls prepare, binds the GMRewardAd
 * to the wrapper and starts loading.
 */
package com.brivaza.translate_ja.ads.csj

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.bean.event.EventProp

import shared.translate.app.ads.AdExecutor
import shared.translate.app.ads.AdHelper
import shared.translate.app.ads.csj.AdState
import shared.translate.app.ads.csj.CSJRewardListener
import shared.translate.app.ads.wrapper.AdWrapper
import shared.translate.app.viewmodel.BaseViewModel

class CSJVideoVM: BaseViewModel() {
    val adHelper = AdHelper()
    val adState = MutableLiveData<AdState>()
    val executor = AdExecutor()

    fun loadVideo(activity: FragmentActivity, event: EventProp): AdWrapper {
        val adWrapper = AdWrapper()
        adHelper.bind(adWrapper)
        executor.run {
            // Only the "jakj_huawei" channel gets the Huawei unit id; every other channel value
            // falls to the default id.
            val id = when (AdSettings.getChannel( App.instance.context)) {
                "jakj_huawei"-> "YOUR_HUAWEI_REWARD_AD_UNIT_ID"
                else-> "YOUR_REWARD_AD_UNIT_ID"
            }
            val ad = GMRewardAd(activity, id)
            val request = GMAdSlotRewardVideo.Builder()
                .setMuted(true) //当前广告槽位是否静音。
                .setVolume(0.5f) //广告的音量
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setRewardName("金币") /* 奖励的名称*/
                .setRewardAmount(3)  /*奖励的数量*/
                .setUserID("user123")/*用户id*/
                .setOrientation(1)/*设置广告的视频方向*/
                .build()
            prepare()
            // The wrapper holds the ad before loadAd starts.
            adWrapper.bind(ad)
            // The listener gets this view model, the wrapper, the ad and the event.
            ad.loadAd(request, CSJRewardListener(this@CSJVideoVM, adWrapper, ad, event) )
        }

        // The caller gets the same wrapper that adHelper and the listener hold.
        return adWrapper
    }
}
