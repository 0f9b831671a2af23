/*
 * Carries one result and callback onto the main thread's queue; there run() calls
 * OcrManager.deliver again, which now invokes the callback directly.
 */
package com.baidu.translate.ocr.entity;

import com.baidu.translate.ocr.OcrCallback;

final class CallbackRunnable implements Runnable {
	private OcrResult result;
	private OcrCallback callback;
	
	public CallbackRunnable(OcrResult result, OcrCallback callback) {
		this.result = result;
		this.callback = callback;
	}
	
	@Override
    public final void run() {
		OcrManager.deliver(this.result, this.callback);
	}
}
