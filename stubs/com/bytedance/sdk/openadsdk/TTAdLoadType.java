/* Stand-in for the Pangle (CSJ) ad SDK's TTAdLoadType, which no registry serves. */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN, LOAD, PRELOAD
}
