/* Stand-in for the Tencent Cloud Java SDK's ClientProfile (the served SDK clashes with okhttp 4): holds the HttpProfile. */
package com.tencentcloudapi.common.profile;

public class ClientProfile {
    private HttpProfile httpProfile = new HttpProfile();

    public HttpProfile getHttpProfile() {
        return httpProfile;
    }

    public void setHttpProfile(HttpProfile httpProfile) {
        this.httpProfile = httpProfile;
    }
}
