/* Stand-in for the Pangle (CSJ) ad SDK's TTRewardVideoAd, which no registry serves: a type only, since no ad is ever loaded here. */
package com.bytedance.sdk.openadsdk;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.Map;

public interface TTRewardVideoAd {
    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(android.app.Activity activity);

    Map<String, Object> getMediaExtraInfo();

    MediationBaseManager getMediationManager();
}
