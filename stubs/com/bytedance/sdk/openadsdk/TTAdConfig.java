/* Stand-in for the Pangle (CSJ) ad SDK's TTAdConfig, which no registry serves: it only holds the settings given. */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

/**
 * Holds the builder's values after build() and returns them unchanged. The SDK's
 * TTAdConfig.Builder also offers settings this stub lacks, such as supportMultiProcess.
 */
public class TTAdConfig {
    private final String appId;
    private final String appName;
    private final boolean debug;
    private final boolean useMediation;
    private final MediationConfig mediationConfig;
    private final TTCustomController customController;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
        debug = b.debug;
        useMediation = b.useMediation;
        mediationConfig = b.mediationConfig;
        customController = b.customController;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isUseMediation() {
        return useMediation;
    }

    public MediationConfig getMediationConfig() {
        return mediationConfig;
    }

    public TTCustomController getCustomController() {
        return customController;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean debug;
        private boolean useMediation;
        private MediationConfig mediationConfig;
        private TTCustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        public Builder setMediationConfig(MediationConfig config) {
            this.mediationConfig = config;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            this.customController = controller;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
