/*
 * Checks registration input locally, then registers through JANetRepo. On success it hands the
 * returned user data to UserManager before publishing the result in registerResult and ending the
 * loading state.
 */
package com.brivaza.translate_ja.vms

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.resposites.model.UserDataResp
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.resposites.sso.model.RegisterInfo
import com.drarorix.base.common.Rest
import kotlinx.coroutines.launch

class RegisterActivityVm : LoadingVm() {
    val registerResult = MutableLiveData<Rest<UserDataResp>>()


    fun register(info: RegisterInfo) {
        val r = info.valid()
        if (!r.isSuccess()) {
            // Invalid input only shows a toast with the validation message. No loading starts and
            // registerResult is not changed.
            Toast.makeText(App.context, r.msg, Toast.LENGTH_SHORT).show()
            return
        }
        showLoading()
        viewModelScope.launch {
            val res = JANetRepo.register(info)
            if (res.isSuccess()) {
                // The user data is applied before registerResult is set, so observers see it
                // already stored.
                UserManager.applyServerData(res.value!!)
            }
            registerResult.value = res
            setLoadResult(null)
        }
    }

}
