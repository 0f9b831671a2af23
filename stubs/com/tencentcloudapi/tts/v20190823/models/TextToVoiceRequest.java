/* Stand-in for the Tencent Cloud SDK's TextToVoiceRequest (not served as a module): the request's fields. */
package com.tencentcloudapi.tts.v20190823.models;

/**
 * Holds the request's fields with plain getters and setters; unlike the SDK's model, it does not
 * extend AbstractModel.
 */
public class TextToVoiceRequest {
    private String Text;
    private String SessionId;
    private Float Volume;
    private Float Speed;
    private Long ModelType;
    private Long VoiceType;
    private Long PrimaryLanguage;
    private Long SampleRate;
    private String Codec;

    public String getText() { return Text; }
    public void setText(String v) { Text = v; }
    public String getSessionId() { return SessionId; }
    public void setSessionId(String v) { SessionId = v; }
    public Float getVolume() { return Volume; }
    public void setVolume(Float v) { Volume = v; }
    public Float getSpeed() { return Speed; }
    public void setSpeed(Float v) { Speed = v; }
    public Long getModelType() { return ModelType; }
    public void setModelType(Long v) { ModelType = v; }
    public Long getVoiceType() { return VoiceType; }
    public void setVoiceType(Long v) { VoiceType = v; }
    public Long getPrimaryLanguage() { return PrimaryLanguage; }
    public void setPrimaryLanguage(Long v) { PrimaryLanguage = v; }
    public Long getSampleRate() { return SampleRate; }
    public void setSampleRate(Long v) { SampleRate = v; }
    public String getCodec() { return Codec; }
    public void setCodec(String v) { Codec = v; }
}
