/*
 * Fetches the currency VIP list inside the view model's coroutine scope. It publishes the list
 * through vipList or shows a toast with the failure message, and in both cases ends loading with
 * setLoadResult(null).
 */
package com.brivaza.translate_ja.ui.activites

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.resposites.model.VipBean
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.brivaza.translate_ja.vms.LoadingVm
import kotlinx.coroutines.launch

class CurrencyVipVm : LoadingVm() {
    val vipList = MutableLiveData<List<VipBean>>()

    fun load() {
        viewModelScope.launch {
            val result = JANetRepo.getCurrencyVipList()
            if (result.isSuccess()) {
                // Assumes a successful result always carries a non-null value.
                vipList.value = result.value!!
            } else {
                Toast.makeText(App.context, result.msg, Toast.LENGTH_SHORT).show()
            }
            setLoadResult(null)
        }
    }
}
