/*
 * Implements PayVm.PrePayAction by forwarding the stored Long and the payment channel to
 * JANetRepo.buyVip and returning its Rest result unchanged, as a suspending call.
 */
package com.brivaza.translate_ja.vms

import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.brivaza.translate_ja.resposites.sso.PayChannel
import com.brivaza.translate_ja.resposites.sso.model.PrePayOrder
import com.drarorix.base.common.Rest

class PayChannelOrderFetcher(
    val fetchPrePayOrder: Long,
    val channel: PayChannel,
) : PayVm.PrePayAction {
    override suspend fun prePay(): Rest<PrePayOrder> =
        JANetRepo.buyVip(fetchPrePayOrder, channel)
}
