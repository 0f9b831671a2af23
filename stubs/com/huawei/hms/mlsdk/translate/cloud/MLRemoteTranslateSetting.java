/* Stand-in for Huawei ML Kit's MLRemoteTranslateSetting, which no Maven registry serves (Huawei's repository only): source and target language codes. */
package com.huawei.hms.mlsdk.translate.cloud;

public class MLRemoteTranslateSetting {
    private final String sourceLangCode;
    private final String targetLangCode;

    private MLRemoteTranslateSetting(String sourceLangCode, String targetLangCode) {
        this.sourceLangCode = sourceLangCode;
        this.targetLangCode = targetLangCode;
    }

    public String getSourceLangCode() {
        return sourceLangCode;
    }

    public String getTargetLangCode() {
        return targetLangCode;
    }

    public static class Factory {
        private String sourceLangCode;
        private String targetLangCode;

        public Factory setSourceLangCode(String code) {
            this.sourceLangCode = code;
            return this;
        }

        public Factory setTargetLangCode(String code) {
            this.targetLangCode = code;
            return this;
        }

        public MLRemoteTranslateSetting create() {
            return new MLRemoteTranslateSetting(sourceLangCode, targetLangCode);
        }
    }
}
