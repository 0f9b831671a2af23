/*
 * Stand-in for Huawei ML Kit's MLRemoteTranslator, which no Maven registry serves (Huawei's repository only). The
 * remote translator asks Huawei's cloud service, which is not available in this build: each translation fails
 * through the Task's failure listeners (missing text or target language fail as bad input).
 */
package com.huawei.hms.mlsdk.translate.cloud;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.io.IOException;

public class MLRemoteTranslator {
    private final MLRemoteTranslateSetting setting;
    private boolean stopped;

    public MLRemoteTranslator(MLRemoteTranslateSetting setting) {
        this.setting = setting;
    }

    public Task<String> asyncTranslate(String text) {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        if (stopped) {
            source.setException(new IllegalStateException("translator is stopped"));
        } else if (text == null || text.isEmpty() || setting == null || setting.getTargetLangCode() == null) {
            source.setException(new IllegalArgumentException("text and target language are required"));
        } else {
            source.setException(new IOException("Huawei ML Kit translate service not available in this build ("
                    + setting.getSourceLangCode() + " -> " + setting.getTargetLangCode() + ")"));
        }
        return source.getTask();
    }

    public void stop() {
        stopped = true;
    }
}
