/* Stand-in for the Baidu translate-OCR SDK's OcrClient (a local jar, served by no registry): holds the app id and key it was created with; the project calls no recognition on it. */
package com.baidu.translate.ocr;

import android.content.Context;

public class OcrClient {
    private final Context context;
    private final String appId;
    private final String secretKey;

    OcrClient(Context context, String appId, String secretKey) {
        this.context = context;
        this.appId = appId;
        this.secretKey = secretKey;
    }

    public String getAppId() {
        return appId;
    }
}
