package app.ads

import com.brivaza.adbase.base.AdRanderStatus
import com.brivaza.adbase.base.AdType

/**
 * Receives ad status events and exposes an on/off switch per ad type.
 */
interface AdReporter {
    fun isEnabled(adType: AdType): Boolean
    fun report(status: AdRanderStatus, adPlat:String, adnType:String, adId:String, type: AdType,platSlotId:String, ecpm:Float)

    object AdReporterHolder {
        val instance = object: AdsPrivacyConfig(){}
    }
}
