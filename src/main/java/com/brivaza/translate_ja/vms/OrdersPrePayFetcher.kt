/*
 * Implements PayVm.PrePayAction for an existing order by passing its id to JANetRepo.repay and
 * returning that suspending call's Rest result.
 */
package com.brivaza.translate_ja.vms

import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.brivaza.translate_ja.resposites.sso.model.Orders
import com.brivaza.translate_ja.resposites.sso.model.PrePayOrder
import com.drarorix.base.common.Rest

class OrdersPrePayFetcher(
    val orders: Orders
) : PayVm.PrePayAction {
    override suspend fun prePay(): Rest<PrePayOrder> =
        JANetRepo.repay(orders.id)

}
