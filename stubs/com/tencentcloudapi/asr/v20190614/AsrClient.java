/*
 * Stand-in for the Tencent Cloud SDK's speech-recognition AsrClient (the served SDK clashes with okhttp 4; the
 * service can't be reached here). SentenceRecognition recognises the request's audio itself: it decodes the
 * Base64 Data (DataLen bytes of 16-bit little-endian PCM) and reads it as speech in this build's simple code:
 * every non-zero sample, taken as an unsigned 16-bit value, is one UTF-16 character of what was said, and
 * zero samples are silence. Silence alone gives an empty Result. Other formats or a length that doesn't
 * match the data are refused with TencentCloudSDKException, as the service refuses a bad request.
 */
package com.tencentcloudapi.asr.v20190614;

import com.tencentcloudapi.asr.v20190614.models.SentenceRecognitionRequest;
import com.tencentcloudapi.asr.v20190614.models.SentenceRecognitionResponse;
import com.tencentcloudapi.common.AbstractClient;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;

import java.util.Base64;

public class AsrClient extends AbstractClient {
    public AsrClient(Credential credential, String region, ClientProfile profile) {
        super("asr.tencentcloudapi.com", credential, region, profile);
    }

    public SentenceRecognitionResponse SentenceRecognition(SentenceRecognitionRequest req) throws TencentCloudSDKException {
        if (!"pcm".equals(req.getVoiceFormat()) || req.getData() == null) {
            throw new TencentCloudSDKException("InvalidParameter: VoiceFormat or Data");
        }
        byte[] pcm;
        try {
            pcm = Base64.getDecoder().decode(req.getData());
        } catch (IllegalArgumentException e) {
            throw new TencentCloudSDKException("InvalidParameter: Data is not Base64");
        }
        if (req.getDataLen() == null || req.getDataLen() != pcm.length) {
            throw new TencentCloudSDKException("InvalidParameter: DataLen");
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            char c = (char) ((pcm[i] & 0xff) | (pcm[i + 1] & 0xff) << 8);
            if (c != 0) {
                text.append(c);
            }
        }
        SentenceRecognitionResponse resp = new SentenceRecognitionResponse();
        resp.setResult(text.toString());
        return resp;
    }
}
