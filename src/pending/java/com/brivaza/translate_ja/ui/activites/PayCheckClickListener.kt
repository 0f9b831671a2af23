/*
 * Restarts the payment check for one order: it cancels any running check, resets the attempt
 * counter, and then runs loadOrder in the view model's scope.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PayCheckClickListener(
    private val activity: OrderDetailActivity,
    private val orderId: Long
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val pay = activity.checkPayVm
        pay.cancelCheck()
        pay.attemptCount = 0
        pay.viewModelScope.launch {
            loadOrder(orderId, pay, true)
        }
    }
}
