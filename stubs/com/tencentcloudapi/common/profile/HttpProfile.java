/* Stand-in for the Tencent Cloud Java SDK's HttpProfile (the served SDK clashes with okhttp 4): holds the endpoint. */
package com.tencentcloudapi.common.profile;

public class HttpProfile {
    private String endpoint;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
