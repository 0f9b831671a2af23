package app.ads.banner

import com.brivaza.adbase.base.AdRequest
import com.brivaza.adbase.base.AdType

/**
 * Cannot be built from outside this class; superclass arguments are fixed at null, BANNER and 0.
 */
class BannerRequest protected constructor() : AdRequest(null, AdType.BANNER, 0)
