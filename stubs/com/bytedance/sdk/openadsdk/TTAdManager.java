/* Stand-in for the Pangle (CSJ) ad SDK's TTAdManager, which no registry serves: it hands out loaders that load nothing. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
