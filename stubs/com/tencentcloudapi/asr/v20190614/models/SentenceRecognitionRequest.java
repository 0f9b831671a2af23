/* Stand-in for the Tencent Cloud SDK's SentenceRecognitionRequest (the served SDK clashes with okhttp 4): the request's fields. */
package com.tencentcloudapi.asr.v20190614.models;

/**
 * Holds the recognition request's fields only as plain getters and setters; unlike the SDK class,
 * it does not extend AbstractModel, so it has no field-map serialisation.
 */
public class SentenceRecognitionRequest {
    private Long ProjectId;
    private Long SubServiceType;
    private String EngSerViceType;
    private Long SourceType;
    private String VoiceFormat;
    private String UsrAudioKey;
    private String Data;
    private Long DataLen;

    public Long getProjectId() { return ProjectId; }
    public void setProjectId(Long v) { ProjectId = v; }
    public Long getSubServiceType() { return SubServiceType; }
    public void setSubServiceType(Long v) { SubServiceType = v; }
    public String getEngSerViceType() { return EngSerViceType; }
    public void setEngSerViceType(String v) { EngSerViceType = v; }
    public Long getSourceType() { return SourceType; }
    public void setSourceType(Long v) { SourceType = v; }
    public String getVoiceFormat() { return VoiceFormat; }
    public void setVoiceFormat(String v) { VoiceFormat = v; }
    public String getUsrAudioKey() { return UsrAudioKey; }
    public void setUsrAudioKey(String v) { UsrAudioKey = v; }
    public String getData() { return Data; }
    public void setData(String v) { Data = v; }
    public Long getDataLen() { return DataLen; }
    public void setDataLen(Long v) { DataLen = v; }
}
