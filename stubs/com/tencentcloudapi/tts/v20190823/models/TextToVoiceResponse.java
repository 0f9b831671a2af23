/* Stand-in for the Tencent Cloud SDK's TextToVoiceResponse (not served as a module). */
package com.tencentcloudapi.tts.v20190823.models;

public class TextToVoiceResponse {
    private String Audio;
    private String SessionId;

    public String getAudio() { return Audio; }
    public void setAudio(String v) { Audio = v; }
    public String getSessionId() { return SessionId; }
    public void setSessionId(String v) { SessionId = v; }
}
