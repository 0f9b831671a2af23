/* Stand-in for the Pangle (CSJ) ad SDK's IMediationPrivacyConfig, which no registry serves. */
package com.bytedance.sdk.openadsdk.mediation.init;

import java.util.List;

public interface IMediationPrivacyConfig {
    List<String> getCustomAppList();

    boolean isCanUseOaid();

    boolean isLimitPersonalAds();
}
