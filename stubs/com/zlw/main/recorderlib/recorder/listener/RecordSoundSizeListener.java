/* Stand-in for the zlw ZlwAudioRecorder's RecordSoundSizeListener (JitPack only, served by no Maven registry). */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
