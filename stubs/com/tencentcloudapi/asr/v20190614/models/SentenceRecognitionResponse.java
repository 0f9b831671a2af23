/* Stand-in for the Tencent Cloud SDK's SentenceRecognitionResponse (the served SDK clashes with okhttp 4). */
package com.tencentcloudapi.asr.v20190614.models;

public class SentenceRecognitionResponse {
    private String Result;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
