/* Stand-in for the Baidu translate-OCR SDK's OcrCallback (a local jar, served by no registry). */
package com.baidu.translate.ocr;

import com.baidu.translate.ocr.entity.OcrResult;

public interface OcrCallback {
    void onOcrResult(OcrResult result);
}
