/*
 * Specialises AdVm for interstitial requests and InterstitialFullWrapper; it adds no members.
 */
package com.brivaza.adbase.chaping

import com.brivaza.adbase.base.AdRequest
import com.brivaza.adbase.base.AdVm

class ChaPingVM : AdVm<AdRequest, InterstitialFullWrapper>() {

}
