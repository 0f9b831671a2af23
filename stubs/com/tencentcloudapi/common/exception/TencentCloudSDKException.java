/* Stand-in for the Tencent Cloud Java SDK's TencentCloudSDKException; the served SDK pulls okhttp 3 / okio 1, which clash with okhttp 4 here. */
package com.tencentcloudapi.common.exception;

public class TencentCloudSDKException extends Exception {
    public TencentCloudSDKException(String message) {
        super(message);
    }
}
