/*
 * Handles account deletion and logout for a logged-in user, showing loading while the network call
 * runs, toasting when the repository reports a cancelled failure, and otherwise finishing the
 * flow.
 */
package com.brivaza.translate_ja.vms

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.brivaza.translate_ja.resposites.sso.UserManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LogoutVm : LoadingVm() {
    val deleteDone = MutableLiveData<Boolean>()
    fun deleteUser() {
        if (UserManager.isLoggedIn().not()) return
        showLoading()
        viewModelScope.launch {
            val message = "注销帐号:${UserManager.getUserInfo().id}"
            // Deletion is requested as a feedback message carrying the user id.
            val feedback = JANetRepo.feedBack(message, "");
            // Only cancelled failures stop here; other failures still reach deleteDone.
            if (feedback.isSuccess().not() && feedback.isCancle) {
                    Toast.makeText(App.context, feedback.msg,
                        Toast.LENGTH_SHORT
                    ).show()
                return@launch
            }
            delay(1_500)
            deleteDone.postValue(true)
            setLoadResult(null)
        }
    }

    fun logout() {
       if (UserManager.isLoggedIn().not()) return
        showLoading()
        viewModelScope.launch {
            val result = JANetRepo.logout();
            if (result.isSuccess().not() && result.isCancle) {
                Toast.makeText(App.context, "已取消",
                    Toast.LENGTH_SHORT
                ).show()
                return@launch
            }
            // Runs whenever the request was not a cancelled failure, so local logout follows
            // ordinary server errors too.
            UserManager.logout();
            setLoadResult(null)
        }
    }
}
