/*
 * Receives WeChat SDK callbacks through onCreate and onNewIntent, handing each intent to
 * WeChatApiHolder.api with this activity as handler. Every response is logged with a message and
 * its JSON form. Pay responses are then rebroadcast only within this app as action
 * PayVm_PAY_RESULT_ACTION, carrying a success flag and a Chinese status text. The activity
 * finishes after any response.
 */
package com.brivaza.translate_ja.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.brivaza.translate_ja.App
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.drarorix.base.utils.JsonUtils
import com.drarorix.base.utils.logMessage
import com.drarorix.base.utils.logMessages
import wechat.WeChatApiHolder

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logMessage("onCreate")
        val intent = intent
        WeChatApiHolder.api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        WeChatApiHolder.api.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq?) {

    }

    override fun onResp(resp: BaseResp) {
        val msg = when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> "支付成功"
            BaseResp.ErrCode.ERR_USER_CANCEL -> "用户已取消"
            BaseResp.ErrCode.ERR_AUTH_DENIED -> "用户已拒绝"
            else -> "支付失败"
        }
        logMessages(msg, JsonUtils.toJson(resp))
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {

            // Only ERR_OK counts as success; a cancel and a denial both report false.
            val state = (resp.errCode == BaseResp.ErrCode.ERR_OK)
            val result = when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> "成功"
                BaseResp.ErrCode.ERR_USER_CANCEL -> "用户已取消"
                BaseResp.ErrCode.ERR_AUTH_DENIED -> "用户已拒绝"
                else -> "失败"
            }
            // setPackage limits delivery to receivers in this app's own package; the action and
            // extra keys must match what the receiver reads.
            val intent = Intent("PayVm_PAY_RESULT_ACTION").apply {
                putExtra("PayVm_PAY_STATE", state)
                putExtra("PAY_STATE_MSG_KEY", result)
                setPackage(App.holder.context.packageName)
            }
            App.holder.context.sendBroadcast(intent)
            finish()
        } else {
            finish()
        }
    }
}
