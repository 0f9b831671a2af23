/*
 * Gives AdVm's load and release behaviour for banner requests and ExpressAdHolder results.
 */
package com.brivaza.adbase.banner

import app.ads.banner.BannerRequest
import app.ads.banner.ExpressAdHolder
import com.brivaza.adbase.base.AdVm

class BannerVm : AdVm<BannerRequest, ExpressAdHolder>()
