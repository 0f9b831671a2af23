/*
 * Stand-in for the Tencent Cloud Java SDK's AbstractClient (the served SDK clashes with okhttp 4). The SDK's
 * clients call Tencent Cloud's network services, which can't be had here: every call throws
 * TencentCloudSDKException naming the endpoint.
 */
package com.tencentcloudapi.common;

import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;

public abstract class AbstractClient {
    private final String defaultEndpoint;
    private final Credential credential;
    private final String region;
    private final ClientProfile profile;

    protected AbstractClient(String defaultEndpoint, Credential credential, String region, ClientProfile profile) {
        this.defaultEndpoint = defaultEndpoint;
        this.credential = credential;
        this.region = region;
        this.profile = profile == null ? new ClientProfile() : profile;
    }

    public String getRegion() {
        return region;
    }

    public Credential getCredential() {
        return credential;
    }

    protected TencentCloudSDKException unreachable(String action) {
        String endpoint = profile.getHttpProfile() != null && profile.getHttpProfile().getEndpoint() != null
                ? profile.getHttpProfile().getEndpoint() : defaultEndpoint;
        return new TencentCloudSDKException(action + ": " + endpoint + " (" + region + ") is not reachable in this build");
    }
}
