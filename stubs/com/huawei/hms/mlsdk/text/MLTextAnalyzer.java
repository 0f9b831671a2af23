/*
 * Stand-in for Huawei ML Kit's on-device MLTextAnalyzer, which no Maven registry serves (Huawei's repository
 * only) and whose OCR model can't run here. With no recognition model in this build, analysing a frame finds no
 * text: the task succeeds with an empty MLText. A closed analyzer fails the task.
 */
package com.huawei.hms.mlsdk.text;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.Collections;

public class MLTextAnalyzer {
    private final MLLocalTextSetting setting;
    private boolean closed;

    public MLTextAnalyzer(MLLocalTextSetting setting) {
        this.setting = setting;
    }

    public MLLocalTextSetting getSetting() {
        return setting;
    }

    public Task<MLText> asyncAnalyseFrame(MLFrame frame) {
        TaskCompletionSource<MLText> source = new TaskCompletionSource<>();
        if (closed) {
            source.setException(new IllegalStateException("analyzer is closed"));
        } else if (frame == null || frame.getPreviewBitmap() == null) {
            source.setException(new IllegalArgumentException("frame has no bitmap"));
        } else {
            source.setResult(new MLText(Collections.<MLText.Block>emptyList()));
        }
        return source.getTask();
    }

    public void close() {
        closed = true;
    }
}
