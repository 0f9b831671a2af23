/* Stand-in for the Baidu translate-OCR SDK's OcrTaskListener (a local jar, served by no registry). */
package com.baidu.translate.ocr.d;

public interface OcrTaskListener {
    void onResponse(TaskResult result);
}
