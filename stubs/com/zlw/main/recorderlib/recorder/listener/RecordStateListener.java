/* Stand-in for the zlw ZlwAudioRecorder's RecordStateListener (JitPack only, served by no Maven registry). */
package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

public interface RecordStateListener {
    void onStateChange(RecordHelper.RecordState state);

    void onError(String error);
}
