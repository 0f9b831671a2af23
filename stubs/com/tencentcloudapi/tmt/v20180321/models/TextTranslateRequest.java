/* Stand-in for the Tencent Cloud SDK's TextTranslateRequest (the served SDK clashes with okhttp 4); Gson fills it by field name. */
package com.tencentcloudapi.tmt.v20180321.models;

public class TextTranslateRequest {
    private String SourceText;
    private String Source;
    private String Target;
    private Long ProjectId;

    public String getSourceText() {
        return SourceText;
    }

    public void setSourceText(String sourceText) {
        SourceText = sourceText;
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

    public Long getProjectId() {
        return ProjectId;
    }

    public void setProjectId(Long projectId) {
        ProjectId = projectId;
    }
}
