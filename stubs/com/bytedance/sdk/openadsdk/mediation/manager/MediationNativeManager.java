/* Stand-in for the Pangle (CSJ) ad SDK's MediationNativeManager, which no registry serves: a type only. */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager extends MediationBaseManager {
    boolean isExpress();
}
