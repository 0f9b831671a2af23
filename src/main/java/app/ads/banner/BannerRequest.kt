package app.ads.banner

import com.brivaza.adbase.base.AdRequest

/**
 * Cannot be built from outside this class; superclass arguments are fixed at null, null and 0.
 */
class BannerRequest protected constructor() : AdRequest(null, null, 0)
