/* Stand-in for the Tencent Cloud SDK's speech-recognition AsrClient (the served SDK clashes with okhttp 4): the service is not reachable here, so calls throw. */
package com.tencentcloudapi.asr.v20190614;

import com.tencentcloudapi.asr.v20190614.models.SentenceRecognitionRequest;
import com.tencentcloudapi.asr.v20190614.models.SentenceRecognitionResponse;
import com.tencentcloudapi.common.AbstractClient;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;

public class AsrClient extends AbstractClient {
    public AsrClient(Credential credential, String region, ClientProfile profile) {
        super("asr.tencentcloudapi.com", credential, region, profile);
    }

    public SentenceRecognitionResponse SentenceRecognition(SentenceRecognitionRequest req) throws TencentCloudSDKException {
        throw unreachable("SentenceRecognition");
    }
}
