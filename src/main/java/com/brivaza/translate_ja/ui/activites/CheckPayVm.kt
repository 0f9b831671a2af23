/*
 * Holds one order for the payment-check screen. loadOrder fetches the order and, when asked and
 * the order is unpaid, polls the payment status and reports it through loadState2. delete removes
 * the order and reports the outcome through deleteSuccess. attemptCount is shared by every polling
 * run of this instance.
 */
package com.brivaza.translate_ja.ui.activites

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.brivaza.translate_ja.resposites.sso.model.Orders
import com.brivaza.translate_ja.vms.LoadingVm
import com.drarorix.base.viewmodels.LoadState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CheckPayVm : LoadingVm() {

    val order = MutableLiveData<Orders>()

    val loadState2 = MutableLiveData( LoadState.IDEL)   //查询订单状态

    val deleteSuccess = MutableLiveData(false)

    private val maxAttempts = 3  // 最大次数
    private  var attemptCount = 0  // 当前次数

    fun delete(id: Long){
        showLoading()
        viewModelScope.launch {
            val rest = JANetRepo.instance.deleteOrder(id)
            // Only the success flag is kept, and setLoadResult(null) runs after it whether or not
            // the delete succeeded.
            deleteSuccess.value = rest.isSuccess()
            setLoadResult(null)
        }
    }

    fun loadOrder(id: Long, check:Boolean){
        viewModelScope.launch {
            val rest = JANetRepo.instance.getOrder(id)
            if(rest.isSuccess()){
                order.value = rest.value!!
                // Polling starts only when check is true and the fetched order is not yet paid,
                // and LOADING is set before the polling coroutine starts.
                if(!rest.value!!.payEnd() && check){
                    loadState2.value = LoadState.LOADING
                    // Launched as a separate coroutine so the outer one reaches setLoadResult
                    // without waiting through the polling delays.
                    viewModelScope.launch {
                        checkOrder(id)
                    }
                }
            }else if(!rest.isCancle){
                Toast.makeText(App.holder.getContext(), rest.msg, Toast.LENGTH_SHORT).show()
            }
            setLoadResult(null)
        }
    }

    //查询支付结果
    private suspend fun checkOrder(id: Long) {
        if (attemptCount >= maxAttempts) {
            loadState2.value = LoadState.FAIL
            return
        }
        attemptCount++
        var rest = JANetRepo.instance.checkOrderPay(id)
        while (true) {
            if (rest.isSuccess()) {
                // Stored even while unpaid, so observers see each new result.
                order.value = rest.value
                if (rest.value!!.payEnd()) {
                    loadState2.value = LoadState.SUCCESS
                    return
                }
            }
            // Waits grow with attempts: after checks 1, 2 and 3 the waits are 5000, 7000 and 9000
            // ms, and after the third wait FAIL is set, so at most three checks run.
            val delayTime = (3000 + attemptCount * 2000).toLong()
            delay(delayTime)
            if (attemptCount>=maxAttempts) {
                loadState2.value = LoadState.FAIL
                break
            }
            attemptCount++
            rest = JANetRepo.instance.checkOrderPay(id)
        }
    }
}
