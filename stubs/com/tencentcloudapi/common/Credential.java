/* Stand-in for the Tencent Cloud Java SDK's Credential (the served SDK clashes with okhttp 4): holds the key pair. */
package com.tencentcloudapi.common;

public class Credential {
    private final String secretId;
    private final String secretKey;

    public Credential(String secretId, String secretKey) {
        this.secretId = secretId;
        this.secretKey = secretKey;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
