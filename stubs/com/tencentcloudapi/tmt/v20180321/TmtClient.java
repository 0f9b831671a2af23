/*
 * Stand-in for the Tencent Cloud SDK's machine-translation TmtClient (the served SDK clashes with okhttp 4). Tencent
 * Cloud can't be had here: zh ↔ ja text is looked up line by line in the stand-ins' small dictionary
 * (appserver.Dictionary); text it does not know, or a request without text or target, throws.
 */
package com.tencentcloudapi.tmt.v20180321;

import appserver.Dictionary;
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
        String text = req == null ? null : req.getSourceText();
        String source = req == null || req.getSource() == null ? "auto" : req.getSource();
        String result = text == null || text.isEmpty() || req.getTarget() == null ? null : Dictionary.translate(text, source, req.getTarget());
        if (result == null) {
            throw new TencentCloudSDKException("TextTranslate: no translation for this text (" + source + " -> " + (req == null ? null : req.getTarget()) + ")");
        }
        TextTranslateResponse resp = new TextTranslateResponse();
        resp.setTargetText(result);
        resp.setSource(Dictionary.detect(text.split("\n")[0], source));
        resp.setTarget(req.getTarget());
        return resp;
    }
}
