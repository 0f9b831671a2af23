/* Stand-in for the Pangle (CSJ) ad SDK's TTFeedAd, which no registry serves: a type only, since no ad is ever loaded here. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.Map;

public interface TTFeedAd {
    View getAdView();

    void setActivityForDownloadApp(Activity activity);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setExpressRenderListener(MediationExpressRenderListener listener);

    void render();

    void destroy();

    Map<String, Object> getMediaExtraInfo();

    MediationNativeManager getMediationManager();
}
