/* Stand-in for the Baidu translate-OCR SDK's TaskResult (a local jar, served by no registry): a request's outcome. */
package com.baidu.translate.ocr.d;

public class TaskResult {
    private final int statusCode;
    private final String body;
    private final Throwable error;

    public TaskResult(int statusCode, String body, Throwable error) {
        this.statusCode = statusCode;
        this.body = body;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null && statusCode == 200;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public Throwable getError() {
        return error;
    }
}
