package app.codec

/**
 * Holder of a native ad that is told when the ad is clicked or shown.
 */
interface AdHolder {
    fun notifyOnClickAd()

    fun notifyOnShowAd()
}
