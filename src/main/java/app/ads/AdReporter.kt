/*
 * Declares the sink for ad status events, carrying network, placement, source, type, adn type and
 * ecpm, plus a per-type enable check.
 */
package app.ads

import com.brivaza.adbase.base.AdRanderStatus
import com.brivaza.adbase.base.AdType

interface AdReporter {
    fun isEnabled(adType: AdType): Boolean
    fun report(status: AdRanderStatus, adUnionType: String, adPlacementId: String?, adSourceId: String?, adType: AdType, adnType: String, ecpm: Float)

    object Holder {
        val instance = object: AdsPrivacyConfig(){}
    }
}
