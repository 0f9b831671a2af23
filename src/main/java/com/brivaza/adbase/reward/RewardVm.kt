/*
 * Specialises AdVm for RewardRequest and RewardAdWrapper; it adds no members.
 */
package com.brivaza.adbase.reward

import com.brivaza.adbase.base.AdVm

class RewardVm : AdVm<RewardRequest, RewardAdWrapper>() {

}
