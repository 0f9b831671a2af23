/*
 * Stand-in for Huawei ML Kit's MLRemoteTranslator, which no Maven registry serves (Huawei's repository only). Huawei's
 * cloud service can't be had here: zh ↔ ja text is looked up line by line in the stand-ins' small dictionary
 * (appserver.Dictionary); missing text or target language fail as bad input, text it does not know fails.
 */
package com.huawei.hms.mlsdk.translate.cloud;

import appserver.Dictionary;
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
            String result = Dictionary.translate(text, setting.getSourceLangCode() == null ? "auto" : setting.getSourceLangCode(), setting.getTargetLangCode());
            if (result != null) {
                source.setResult(result);
            } else {
                source.setException(new IOException("no translation for this text ("
                        + setting.getSourceLangCode() + " -> " + setting.getTargetLangCode() + ")"));
            }
        }
        return source.getTask();
    }

    public void stop() {
        stopped = true;
    }
}
