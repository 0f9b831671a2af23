/*
 * Defines the display half of an ad's life: check whether a wrapper may be shown, then show or
 * skip it, then release it. AdWrapperDisplayLambda calls these in that order. The companion adds a
 * debug-level dump of the eCPM details for the ad a mediation manager is currently showing.
 */
package com.brivaza.adbase.base

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.brivaza.base.utils.Logger2

/**
 * 基于AdWrapper，检测当前广告展示条件，
 * 展示广告，释放广告
 */
interface AdDisplay<T : AdWrapper<*>> {
    /**
     * 该广告跳过展示
     */
    fun skipDisplay(wrapper: T)

    /**
     * 检测广告展示条件
     */
    fun canDisplay(wrapper: T): Boolean

    /**
     * 展示广告
     */
    fun show(wrapper: T)

    /**
     * 释放广告资源
     */
    fun release(wrapper: T)

    companion object {
        // The lazy delegate creates the logger only on the first logEcpmInfo call.
        private val logger by lazy { Logger2.create("AdDisplay", false) }
        fun logEcpmInfo(manager: MediationBaseManager) {
            // showEcpm is read once, and each of its fields is logged on its own line of one
            // message.
            val showEcpm = manager.showEcpm
            logger.debug(
                """
            EcpmInfo: 
            SdkName: ${showEcpm.sdkName},
            CustomSdkName: ${showEcpm.customSdkName},
            SlotId: ${showEcpm.slotId},
            Ecpm: ${showEcpm.ecpm},
            ReqBiddingType: ${showEcpm.reqBiddingType},
            ErrorMsg: ${showEcpm.errorMsg},
            RequestId: ${showEcpm.requestId},
            RitType: ${showEcpm.ritType},
            AbTestId: ${showEcpm.abTestId},
            ScenarioId: ${showEcpm.scenarioId},
            SegmentId: ${showEcpm.segmentId},
            Channel: ${showEcpm.channel},
            SubChannel: ${showEcpm.subChannel},
            customData: ${showEcpm.customData}
        """.trimIndent()
            )
        }
    }
}
