/* Stand-in for the Tencent Cloud SDK's machine-translation TmtClient (the served SDK clashes with okhttp 4): the service is not reachable here, so calls throw. */
package com.tencentcloudapi.tmt.v20180321;

import com.tencentcloudapi.common.AbstractClient;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.tmt.v20180321.models.TextTranslateRequest;
import com.tencentcloudapi.tmt.v20180321.models.TextTranslateResponse;

public class TmtClient extends AbstractClient {
    public TmtClient(Credential credential, String region, ClientProfile profile) {
        super("tmt.tencentcloudapi.com", credential, region, profile);
    }

    public TextTranslateResponse TextTranslate(TextTranslateRequest req) throws TencentCloudSDKException {
        throw unreachable("TextTranslate");
    }
}
