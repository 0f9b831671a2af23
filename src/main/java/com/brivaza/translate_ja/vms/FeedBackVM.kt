/*
 * Sends user feedback after a fixed three-second delay and posts the repository's Rest result,
 * success or failure, to feedBackResult for the view to observe.
 */
package com.brivaza.translate_ja.vms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.drarorix.base.common.Rest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedBackVM : LoadingVm() {

    val feedBackResult = MutableLiveData<Rest<String>>()

    fun feedBack(content: String,address:String) {
        showLoading()
        viewModelScope.launch {
            delay(3000)
            val r = JANetRepo.instance.feedBack(content,address)
            // Setting value directly works because viewModelScope runs on the main dispatcher.
            feedBackResult.value = r
            setLoadResult(null)
        }
    }

}
