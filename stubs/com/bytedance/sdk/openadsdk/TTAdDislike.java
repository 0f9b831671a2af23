/* Stand-in for the Pangle (CSJ) ad SDK's TTAdDislike, which no registry serves: only its callback type. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onShow();

        void onCancel();
    }
}
