/*
 * Drives WeChat sign-in. startLogWx sends an auth request through the shared WeChat API, then
 * watches wxLoginResult for the returned code. It trades that code with the server through
 * JANetRepo.loginByWx, stores the reply through UserManager and publishes it on userData, while
 * loading tracks the server call. Because wxLoginResult sits in the companion, every instance
 * shares it and it can be posted to without a LoginVm reference.
 */
package com.brivaza.translate_ja.resposites.sso

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.resposites.model.UserDataResp
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.drarorix.base.common.Rest
import wechat.WeChatApiHolder
import kotlinx.coroutines.launch

class LoginVm:ViewModel() {

    companion object{
        /**
         * Holds the auth code on success or a failure message, and is reset to null after each
         * handled result, which the observer skips.
         */
        val wxLoginResult = MutableLiveData<Rest<String>?>()
    }

    val loading = MutableLiveData(false)
    val userData = MutableLiveData<Rest<UserDataResp>>()

    /**
     * The observer is bound to acti's lifecycle and removed after the first non-null result, so
     * each call waits for one login outcome.
     */
    fun startLogWx(acti: AppCompatActivity) {
        val api = WeChatApiHolder.api
        if (api.isWXAppInstalled) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "brivaza_wx_login"
            api.sendReq(req)
        } else {
            Toast.makeText(acti,"您还未安装微信客户端",Toast.LENGTH_SHORT).show()
            userData.value = Rest.failure(msg = "您还未安装微信客户端")
            // No request went out, so no callback is awaited (a stale listener would swallow the next one).
            return
        }
        //注册登陆监听
        wxLoginResult.observe(acti) { rest->
            if (rest != null) {
                if (rest.isSuccess()){
                    //已获取code，进行服务器登陆操作
                    val code = rest.value!!
                    loading.value = true
                    // The server call runs in viewModelScope, so clearing the ViewModel cancels
                    // it, and loading is reset on both the success and the failure branch.
                    viewModelScope.launch {
                        val result = JANetRepo.loginByWx(code)
                        if (result.success){
                            //发放数据到本地
                            UserManager.applyServerData(result.value!!)
                            //发放到界面
                            userData.value = Rest.success(result.value!!)
                            //登陆完成
                            loading.value = false
                        } else{
                            userData.value = Rest.failure(msg = "微信登录失败")
                            loading.value = false
                        }
                    }
                } else{
                    userData.value = Rest.failure(msg = rest.msg)
                }
                //微信登陆流程结束，移除微信回调
                wxLoginResult.value = null
                wxLoginResult.removeObservers(acti)
            }
        }
    }
}
