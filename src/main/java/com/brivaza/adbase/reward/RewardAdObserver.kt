/*
 * Drives the host screen from a reward ad's observed status. Each update is cast to a
 * RewardAdWrapper and branched on its status: loading shows the host's loading UI, VALID plays the
 * video, and failure states clear the loading UI and toast. The loading UI is reached only when
 * the activity is a BaseActivity.
 */
package com.brivaza.adbase.reward

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.brivaza.adbase.base.AdStatus
import com.brivaza.adbase.base.AdWrapper
import com.brivaza.base.ui.base.BaseActivity

/**
 * Default handling of a reward ad's status: loading while it loads, shows it once valid, and a
 * toast when it fails.
 */
open class RewardAdObserver(protected val activity: FragmentActivity) : Observer<AdWrapper<*>> {

    override fun onChanged(value: AdWrapper<*>) {
        // The cast expects every observed value to be a RewardAdWrapper; any other AdWrapper
        // subtype throws ClassCastException here.
        onAdChanged(value as RewardAdWrapper)
    }

    open fun onAdChanged(wrapper: RewardAdWrapper) {
        // Null when the host is not a BaseActivity, so each loading call below is skipped while
        // the ad and toasts still go ahead.
        val loading = activity as? BaseActivity
        when (wrapper.getStatus()) {
            AdStatus.LOADING -> loading?.showLoading()
            AdStatus.VALID -> {
                loading?.dismissLoading()
                // The status is moved to DISPLAYING before the show call, so the wrapper no longer
                // reads VALID once the video starts.
                wrapper.status = AdStatus.DISPLAYING
                wrapper.data?.showRewardVideoAd(activity)
            }
            AdStatus.LIMIT, AdStatus.ERROR, AdStatus.EXPIRED -> {
                loading?.dismissLoading()
                // With no error message on the wrapper, a fixed fallback text is shown instead.
                Toast.makeText(activity, wrapper.error?.message ?: "广告加载失败", Toast.LENGTH_SHORT).show()
            }
            else -> {
                loading?.dismissLoading()
                // Remaining statuses toast only when an error is attached; otherwise they just
                // clear the loading UI.
                if (wrapper.error != null) {
                    Toast.makeText(activity, wrapper.error?.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

typealias DefaultRewardListener = RewardAdObserver
