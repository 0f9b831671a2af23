package app.ads

/**
 * Source of the privacy switches that PrivacyController hands to the ad SDK.
 */
open class AdsPrivacyConfig
