/* Stand-in for the Tencent Cloud SDK's speech-synthesis TtsClient (not served as a module; the common SDK clashes with okhttp 4): the service is not reachable here, so calls throw. */
package com.tencentcloudapi.tts.v20190823;

import com.tencentcloudapi.common.AbstractClient;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.tts.v20190823.models.TextToVoiceRequest;
import com.tencentcloudapi.tts.v20190823.models.TextToVoiceResponse;

public class TtsClient extends AbstractClient {
    public TtsClient(Credential credential, String region, ClientProfile profile) {
        super("tts.tencentcloudapi.com", credential, region, profile);
    }

    public TextToVoiceResponse TextToVoice(TextToVoiceRequest req) throws TencentCloudSDKException {
        throw unreachable("TextToVoice");
    }
}
