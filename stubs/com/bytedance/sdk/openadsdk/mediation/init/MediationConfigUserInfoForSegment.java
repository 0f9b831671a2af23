/* Stand-in for the Pangle (CSJ) ad SDK's MediationConfigUserInfoForSegment, which no registry serves: holds the segment's channel. */
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfigUserInfoForSegment {
    private String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
