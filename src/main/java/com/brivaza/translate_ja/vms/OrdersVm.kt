/*
 * Loads the user's paged order list. A refresh replaces the list and uses the inherited
 * full-screen loading state. A load-more appends the next page, and loadState3 reports it as 1
 * while loading, 0 on success and 2 on failure.
 */
package com.brivaza.translate_ja.vms

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.brivaza.translate_ja.resposites.net.model.Page
import com.brivaza.translate_ja.resposites.sso.model.Orders
import kotlinx.coroutines.launch

class OrdersVm : LoadingVm() {

    val orders = MutableLiveData<List<Orders>>()
    var page = Page()
    val loadState3 = MutableLiveData(0)

    fun loadOrders(isLoadMore: Boolean) {
        // page0 comes from the current page, but page itself is replaced only after a successful
        // response, so a failed load-more asks for the same next page again.
        val page0 = if (isLoadMore) page.next() else page.refresh()
        if (isLoadMore) loadState3.value = 1
        else showLoading()
        viewModelScope.launch {
            val rest = JANetRepo.orderList(page0)
            if (!rest.isSuccess) {
                // A cancelled request fails silently, and any other failure shows the returned
                // message.
                if (!rest.isCancle) Toast.makeText(App.context, rest.msg, Toast.LENGTH_SHORT).show()
                if (isLoadMore) loadState3.value = 2 else setLoadResult(null)
                return@launch
            }
            val pageData = rest.value!!
            // The server's page becomes the base for the next next() or refresh() call.
            page = pageData.page
            if (isLoadMore) {
                // Appends to a copy, so observers receive a new list instance.
                val list = orders.value?.toMutableList() ?: mutableListOf()
                list.addAll(pageData.records)
                orders.value = list
                loadState3.value = 0
            } else {
                orders.value = pageData.records
                setLoadResult(null)
            }
        }
    }
}
