/*
 * Exposes recommendation results as LiveData. loadData writes null synchronously when the
 * placement may not load; otherwise it sets the filtered list, or null when the request fails,
 * from viewModelScope after load() finishes on IO.
 */
package com.brivaza.translate_ja.resposites.recommend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RecommendVM : ViewModel() {
    @JvmField
    val recommendData: MutableLiveData<RecommendAppList?> =
        MutableLiveData()

    @JvmField
    val recommendDataAlt: MutableLiveData<RecommendAppList?> =
        MutableLiveData()

    fun loadData(
        ld: MutableLiveData<RecommendAppList?>,
        postion: RecommendPostion
    ) {
        if (!postion.checkCanLoad()) {
            ld.value = null
            return
        }
        viewModelScope.launch {
            val list = postion.load()
            ld.value = list
        }
    }

}
