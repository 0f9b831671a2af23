/* Stand-in for the zlw ZlwAudioRecorder's RecordResultListener (JitPack only, served by no Maven registry). */
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
