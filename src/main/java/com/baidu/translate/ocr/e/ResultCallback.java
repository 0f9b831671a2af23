/*
 * Turns a finished task into a result for the caller's OcrCallback. A success body is parsed by
 * OcrManager. A failure becomes error -1009 carrying the exception message, or -1010 carrying the
 * HTTP status. OcrManager's deliver methods then hand the result to the main thread.
 */
package com.baidu.translate.ocr.e;

import com.baidu.translate.ocr.OcrCallback;
import com.baidu.translate.ocr.d.OcrTaskListener;
import com.baidu.translate.ocr.d.TaskResult;
import com.baidu.translate.ocr.entity.OcrManager;
import com.baidu.translate.ocr.entity.OcrResult;
import com.baidu.translate.ocr.g.ErrorMessages;

final class ResultCallback implements OcrTaskListener {
    private OcrTask task;
    private OcrCallback callback;
    
    public ResultCallback(OcrTask task, OcrCallback callback) {
        this.task = task;
        this.callback = callback;
    }
    
	@Override
	public final void onResponse(TaskResult taskResult) {
        if (taskResult.isSuccess()) {
        	OcrResult result = OcrManager.parseResult(taskResult.getBody());
        	OcrManager.deliver(result, this.callback);
        	return;
        }
        
        Throwable tr = taskResult.getError();
        int statusCode = taskResult.getStatusCode();
        
        // A recorded exception takes precedence over the status code. For example, with no
        // exception and status 500 the message becomes "Http request failed,statusCode : 500".
        if (tr != null) {
        	OcrManager.deliverErrorWithMessage(-1009, tr.getMessage(), this.callback);
        } else {
        	OcrManager.deliverErrorWithMessage(-1010,
                    String.format(ErrorMessages.getMessage(-1010), String.valueOf(statusCode)),
                    this.callback);
        }
		
	}
}
