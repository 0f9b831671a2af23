/*
 * Stand-in for the Baidu translate-OCR SDK's OcrTask (a local jar, served by no registry), the type the project's
 * ResultCallback refers to. The real task posts the signed request to Baidu's OCR service, which can't be reached
 * in this build: run() reports a failed TaskResult to the listener, which delivers the error to the OcrCallback.
 */
package com.baidu.translate.ocr.e;

import com.baidu.translate.ocr.OcrCallback;
import com.baidu.translate.ocr.d.OcrTaskListener;
import com.baidu.translate.ocr.d.TaskResult;
import com.baidu.translate.ocr.f.RequestParams;

import java.io.IOException;

public final class OcrTask implements Runnable {
    private final RequestParams request;
    private final OcrTaskListener listener;

    public OcrTask(RequestParams request, OcrCallback callback) {
        this.request = request;
        this.listener = new ResultCallback(this, callback);
    }

    @Override
    public void run() {
        listener.onResponse(new TaskResult(0, null,
                new IOException("Baidu OCR service is not reachable in this build")));
    }
}
