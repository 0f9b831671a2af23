/*
 * Sends the phone, code and password to the bind-phone request in the view model's coroutine
 * scope. On success it saves the returned user through UserManager, then clears the loading state
 * and publishes the result through bindResult.
 */
package com.brivaza.translate_ja.ui.activites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.resposites.model.UserInfo
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.vms.LoadingVm
import com.drarorix.base.common.Rest
import kotlinx.coroutines.launch

class BindPhoneVm : LoadingVm() {

    val bindResult = MutableLiveData<Rest<UserInfo>>()

    fun bind(
        phone: String,
        code: String,
        password: String,
    ) {
        viewModelScope.launch {
            val result = JANetRepo.bindPhone(phone, code, password)
            if (result.isSuccess) {
                UserManager.saveUserInfo(result.value!!)
            }
            // Runs on success and failure alike, and before bindResult changes, so observers see
            // loading already ended.
            setLoadResult(null)
            bindResult.value = result
        }
    }
}
