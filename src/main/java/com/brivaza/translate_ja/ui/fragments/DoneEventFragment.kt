/*
 * Lets an activity join an event by id. tryDoEvent looks the event up and checks that it is
 * available, showing the failure message if not. For a video event it loads a reward ad and
 * performs the event only once the reward is earned; otherwise it performs the event directly. The
 * private doEvent calls the repository under a loading indicator and then shows either an award
 * dialog or an error toast. The public doEvent wrapper sends outside callers through tryDoEvent.
 */
package com.brivaza.translate_ja.ui.fragments

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.brivaza.adbase.base.AdStatus
import com.brivaza.adbase.reward.RewardAdObserver
import com.brivaza.adbase.reward.RewardAdWrapper
import com.brivaza.adbase.reward.RewardVm
import com.brivaza.base.ui.base.BaseActivity
import com.brivaza.base.ui.loading.showLoading
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.ads.AdRewardFactory
import com.brivaza.translate_ja.resposites.event.EventRepo
import com.brivaza.translate_ja.ui.dialog.ObtainAwardDialog
import com.drarorix.base.utils.toJson2
import kotlinx.coroutines.launch

fun BaseActivity.tryDoEvent(eventId: Long) {
    // Using the activity's own store returns the same RewardVm instance on every call within that
    // activity.
    val vm = ViewModelProvider(
        this.viewModelStore,
        defaultViewModelProviderFactory
    ).get(RewardVm::class.java)
    // An unknown event id ends the attempt silently, with no message.
    val eventInfo = EventRepo.findById(eventId) ?: return
    val available = EventRepo.checkEventAvailable(eventInfo)
    if (!available.isSuccess) {
        Toast.makeText(this, available.msg, Toast.LENGTH_SHORT).show()
        return
    }

    if (eventInfo.event.isVideoEvent) {
        vm.load(this, AdRewardFactory.createRewardAd(eventId.toString())).apply {
            observe(this@tryDoEvent, object : RewardAdObserver(this@tryDoEvent) {
                override fun onAdChanged(wrapper: RewardAdWrapper) {
                    // A LIMIT status shows a not-ready toast instead of the base handling. Every
                    // other status is passed to RewardAdObserver.
                    if (wrapper.status == AdStatus.LIMIT) {
                        Toast.makeText(activity, "广告暂未准备好, 请稍后再试", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        super.onAdChanged(wrapper)
                    }
                }
            })
            // The event runs only when the reward callback reports true, so an ad closed without a
            // reward does nothing.
            watchReward(this@tryDoEvent) {
                if (it) {
                    this@tryDoEvent.doEvent(eventId)
                }
            }
        }
    } else {
        doEvent(eventId)
    }

}

/** Callers outside this file join an event through the full check in tryDoEvent. */
@JvmName("doEventChecked")
fun doEvent(activity: BaseActivity, eventId: Long) = activity.tryDoEvent(eventId)

/**
 * Performs the event with no availability check of its own; it is reached only from tryDoEvent.
 */
private fun BaseActivity.doEvent(eventId: Long) {
    lifecycleScope.launch {
        showLoading()
        val result = EventRepo.instance.doEvent(eventId)
        if (result.isSuccess) {
            ObtainAwardDialog().apply {
                arguments = Bundle().apply {
                    // The award value is serialised to JSON under KEY_AWARD_INFO so the dialog can
                    // read it from its arguments.
                    putString("KEY_AWARD_INFO", result.value!!.toJson2())
                }
            }.show(supportFragmentManager, "event_award")
        } else {
            // When App.sdkReady is true, deverMsg is shown, otherwise msg; a fixed text is used if
            // the chosen one is null.
            Toast.makeText(
                this@doEvent,
                (if (App.sdkReady) result.deverMsg else result.msg) ?: "请求失败 （",
                Toast.LENGTH_SHORT
            ).show()
        }
        dismissLoading()
    }
}
