/* Stand-in for the Baidu translate-OCR SDK's OcrClientFactory (a local jar, served by no registry). */
package com.baidu.translate.ocr;

import android.content.Context;

import com.baidu.translate.ocr.entity.OcrManager;

public final class OcrClientFactory {
    private OcrClientFactory() {
    }

    public static OcrClient create(Context context, String appId, String secretKey) {
        OcrManager.init(context);
        return new OcrClient(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                appId, secretKey);
    }
}
