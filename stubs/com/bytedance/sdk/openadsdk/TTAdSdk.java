/* Stand-in for the Pangle (CSJ) ad SDK's TTAdSdk, which no registry serves: init completes, ads load nothing here. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static volatile boolean initialized;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("context and config are required");
        }
        initialized = true;
    }

    /**
     * Answers at once, only checking that init ran, whereas the real SDK reports after actually
     * starting.
     */
    public static void start(Callback callback) {
        if (callback == null) {
            return;
        }
        if (initialized) {
            callback.success();
        } else {
            callback.fail(4000, "TTAdSdk.init was not called");
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
