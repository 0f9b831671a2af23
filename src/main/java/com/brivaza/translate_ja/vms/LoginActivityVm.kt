/*
 * Validates login input, runs password or code login against JANetRepo in viewModelScope, stores
 * the user data on success and publishes each outcome through userResult while the inherited
 * loading state brackets the request.
 */
package com.brivaza.translate_ja.vms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.resposites.model.UserDataResp
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.drarorix.base.common.Rest
import kotlinx.coroutines.launch

class LoginActivityVm : LoadingVm() {
    val userResult: MutableLiveData<Rest<UserDataResp>> = MutableLiveData()
    val agreementChecked = MutableLiveData(false)

    fun loginByPassword(phone: String, pw: String) {
        // The password is checked before the phone, so a five-character password fails here even
        // with a bad number; input failures return at once without showing loading.
        if (pw.length < 6) {
            userResult.value = Rest.failure(msg = "密码长度不能小于6")
            return
        }
        if (phone.length != 11) {
            userResult.value = Rest.failure(msg = "手机号长度不符合要求")
            return
        }
        showLoading()
        viewModelScope.launch {
            val rest = JANetRepo.loginByPassword(phone, pw)
            //更新用户信息
            if (rest.isSuccess()) UserManager.applyServerData(rest.value!!)
            userResult.value = rest
            // Posts IDEL whatever the outcome, ending the LOADING state posted before launch.
            setLoadResult(null)
        }
    }

    fun loginByVerifiyCode(phone: String, code: String) {
        // Only codes shorter than four characters are rejected locally.
        if (code.length < 4) {
            userResult.value = Rest.failure(msg = "验证码错误")
            return
        }
        if (phone.length != 11) {
            userResult.value = Rest.failure(msg = "手机号长度不符合要求")
            return
        }

        showLoading()
        viewModelScope.launch {
            val rest = JANetRepo.loginByVerify(phone, code)
            if (rest.isSuccess()) UserManager.applyServerData(rest.value!!)
            userResult.value = rest
            setLoadResult(null)
        }
    }
}
