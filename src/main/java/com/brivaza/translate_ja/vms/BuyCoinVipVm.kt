/*
 * Loads the VIP plans priced in coins and buys one with the user's coins. Results go out through
 * LiveData and the LoadingVm loading state. A purchase is checked against the local coin balance
 * before any network call.
 */
package com.brivaza.translate_ja.vms

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.resposites.model.VipBean
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.resposites.sso.model.Orders
import com.drarorix.base.common.Rest
import kotlinx.coroutines.launch

class BuyCoinVipVm : LoadingVm() {
    val vipList = MutableLiveData<List<VipBean>>()
    val orderResult = MutableLiveData<Rest<Orders>>()

    fun buyCoindVip(vipBean: VipBean) {
        // A cost equal to the balance passes. A higher cost posts a failure and never shows
        // loading.
        if (vipBean.cost > UserManager.userAsset.coin) {
            orderResult.value = Rest.failureWithDefaults(msg = "金币不足")
            return
        }
        showLoading()
        viewModelScope.launch {
            val r = JANetRepo.buyCoinVip(vipBean.id)
            orderResult.value = r
            // The outcome is already in orderResult, so loading ends with null either way.
            setLoadResult(null)
        }
    }

    fun loadList() {
        showLoading()
        viewModelScope.launch {
            val rest = JANetRepo.getCoinVipList()
            if (rest.isSuccess) {
                vipList.value = rest.value!!
            } else {
                // Cancelled requests end quietly without a toast.
                if (!rest.isCancle) {
                    Toast.makeText(App.context, rest.msg, Toast.LENGTH_SHORT).show()
                }
            }
            setLoadResult(null)
        }
    }
}
