/* Stand-in for the Pangle (CSJ) ad SDK's TTNativeExpressAd, which no registry serves: a type only, since no ad is ever loaded here. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.Map;

public interface TTNativeExpressAd {
    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void render();

    void destroy();

    Map<String, Object> getMediaExtraInfo();

    MediationBaseManager getMediationManager();
}
