/* Stand-in for the Tencent Cloud SDK's TextTranslateResponse (the served SDK clashes with okhttp 4). */
package com.tencentcloudapi.tmt.v20180321.models;

public class TextTranslateResponse {
    private String TargetText;
    private String Source;
    private String Target;

    public String getTargetText() {
        return TargetText;
    }

    public void setTargetText(String targetText) {
        TargetText = targetText;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String target) {
        Target = target;
    }
}
