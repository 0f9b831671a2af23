/*
 * Sends the feedback content and address through AppNetRepo inside viewModelScope. It publishes
 * LOADING first, then the result and COMPLATE, all as LiveData.
 */
package com.brivaza.translate_ja.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivaza.translate_ja.common.Rest
import com.brivaza.translate_ja.repositories.trans.AppNetRepo

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedBackVM : ViewModel() {
    var loadingState = MutableLiveData<LoadState>().also { it.value = LoadState.UNKNOW }
    var feedBack: MutableLiveData<Rest<String>> = MutableLiveData()
    fun feedBack(content: String, address: String) {
        loadingState.value = LoadState.LOADING
        viewModelScope.launch {
            // A fixed three-second pause before the request; it is cancelled with viewModelScope
            // if the view model is cleared first.
            delay(3000)
            feedBack.value = AppNetRepo.feedBack(content, address)
            loadingState.value = LoadState.COMPLATE
        }

    }
}
