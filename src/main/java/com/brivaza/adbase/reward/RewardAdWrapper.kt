/*
 * Rewarded-ad wrapper that keeps its request and destroys the ad through its mediation manager. It
 * reports VALID only once the SDK says the ad is ready, and it exposes the reward outcome as
 * LiveData that watchReward turns into a single callback.
 */
package com.brivaza.adbase.reward

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.brivaza.adbase.base.AdStatus
import com.brivaza.adbase.base.AdWrapper

class RewardAdWrapper(
    val request: RewardRequest
) : AdWrapper<TTRewardVideoAd>() {

    /**
     * -1 means no outcome yet. The listener posts 0 when the reward is not granted and 1 when it
     * is.
     */
    val rewardResult = MutableLiveData(-1)

    /**
     * A base VALID is downgraded to LOADING while the mediation manager is null or not ready; the
     * stored status field stays VALID.
     */
    override fun getStatus(): AdStatus {
        if (super.getStatus() == AdStatus.VALID) {
            if (data?.let {
                    it.mediationManager != null && it.mediationManager.isReady
                } == true) {
                return AdStatus.VALID
            }
            return AdStatus.LOADING
        }
        return super.getStatus()
    }

    override fun destroyAd(data: TTRewardVideoAd) {
        data.mediationManager.destroy()
    }

    /**
     * The callback runs once, for the first delivered value other than -1, with true only for 1.
     * All observers that owner has on rewardResult are then removed. If an outcome is already
     * stored, it is delivered as soon as owner is active.
     */
    fun watchReward(owner: LifecycleOwner, callback: (Boolean) -> Unit) {
        rewardResult.observe(owner) {
            if (it != -1) {
                callback(it == 1)
                rewardResult.removeObservers(owner)
            }
        }
    }

}
