/*
 * Stand-in for the Tencent Cloud SDK's speech-synthesis TtsClient (not served as a module; the common SDK clashes with
 * okhttp 4). Tencent Cloud can't be had here: TextToVoice answers with audio made from the text, a mono 16-bit PCM
 * WAV at the request's sample rate (16 kHz if unset) with one 60 ms tone per text byte (pitch from the byte, shorter
 * for a higher Speed), Base64-encoded as the service sends it; a request without text throws.
 */
package com.tencentcloudapi.tts.v20190823;

import appserver.Baidu;
import com.tencentcloudapi.common.AbstractClient;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.tts.v20190823.models.TextToVoiceRequest;
import com.tencentcloudapi.tts.v20190823.models.TextToVoiceResponse;
import java.util.Base64;

public class TtsClient extends AbstractClient {
    public TtsClient(Credential credential, String region, ClientProfile profile) {
        super("tts.tencentcloudapi.com", credential, region, profile);
    }

    public TextToVoiceResponse TextToVoice(TextToVoiceRequest req) throws TencentCloudSDKException {
        String text = req == null ? null : req.getText();
        if (text == null || text.isEmpty()) {
            throw new TencentCloudSDKException("TextToVoice: InvalidParameter, Text is empty");
        }
        int rate = req.getSampleRate() == null ? 16000 : req.getSampleRate().intValue();
        float speed = req.getSpeed() == null ? 0f : Math.max(-2f, Math.min(6f, req.getSpeed()));
        int perTone = (int) (rate * 0.06 / (1 + speed * 0.25));
        TextToVoiceResponse resp = new TextToVoiceResponse();
        resp.setAudio(Base64.getEncoder().encodeToString(Baidu.toneWav(text, rate, perTone)));
        resp.setSessionId(req.getSessionId());
        return resp;
    }
}
