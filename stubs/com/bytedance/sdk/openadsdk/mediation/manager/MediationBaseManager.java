/* Stand-in for the Pangle (CSJ) ad SDK's MediationBaseManager, which no registry serves: a type only, since no ad is ever loaded here. */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    MediationAdEcpmInfo getShowEcpm();

    boolean isReady();

    void destroy();
}
