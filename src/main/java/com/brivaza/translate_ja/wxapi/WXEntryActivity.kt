/*
 * Receives results that the WeChat SDK sends back to the app: onCreate and onNewIntent each hand
 * their intent to WeChatApiHolder.api with this activity as handler, which leads to onResp. For
 * send-auth (login) responses, onResp posts to LoginVm.wxLoginResult either a failure carrying a
 * Chinese status message or a success carrying the auth code. Every response ends with finish(),
 * whatever its type.
 */
package com.brivaza.translate_ja.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.brivaza.translate_ja.resposites.sso.LoginVm
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.drarorix.base.common.Rest
import com.drarorix.base.utils.JsonUtils
import com.drarorix.base.utils.logMessage
import wechat.WeChatApiHolder

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logMessage("onCreate")
        val intent: Intent = intent
        WeChatApiHolder.api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        WeChatApiHolder.api.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq?) {}

    override fun onResp(resp: BaseResp) {
        // Maps the SDK error code to a status message; only the failure branch passes it on.
        val result = when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> "成功"
            BaseResp.ErrCode.ERR_USER_CANCEL -> "用户已取消"
            BaseResp.ErrCode.ERR_AUTH_DENIED -> "用户已拒绝"
            else -> "失败"
        }
        val success = resp.errCode == BaseResp.ErrCode.ERR_OK
        JsonUtils.toJson(resp)
        if (resp.type == ConstantsAPI.COMMAND_SENDAUTH) {
            if (success.not()) {
                LoginVm.wxLoginResult.postValue(Rest.failureWithDefaults(msg = result))
            } else {
                val code = (resp as SendAuth.Resp).code
                logMessage("启动登录界面")
                // The !! throws if an OK send-auth response carries no code.
                LoginVm.wxLoginResult.postValue(Rest.success(code!!))
            }
            finish()
        } else {
            finish()
        }
    }
}
