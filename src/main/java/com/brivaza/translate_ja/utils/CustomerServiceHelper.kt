/*
 * Opens a WeChat customer-service chat, but only for VIP users. It stops with a long toast at the
 * first check that fails: the account is not VIP, WeChat is not installed, or the chat request
 * could not be sent.
 */
package com.brivaza.translate_ja.utils

import android.app.Activity
import android.widget.Toast
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import wechat.WeChatApiHolder

object CustomerServiceHelper {
  
  fun openCustomerService(activity: Activity) {
    val userManager = UserManager.instance
    if (!userManager.getUserAsset().isVip()) {
      val tip1 = "大会员专属客服。 您当前账户非大会员用户， 您可以通过“我的”界面加用户交流群进行反馈。"
      Toast.makeText(activity, tip1, Toast.LENGTH_LONG).show()
      return
    }
    val api = WeChatApiHolder.api
    if (!api.isWXAppInstalled) {
      val tip1 = "当前设备没有安装微信客户端，无法与客服发起会话"
      Toast.makeText(activity, tip1, Toast.LENGTH_LONG).show()
      return
    }
    
    // A second API instance is created here from the activity's base context. WeChatApiHolder.api
    // is used only for the install check.
    val wxapi = WXAPIFactory.createWXAPI(activity.baseContext, "YOUR_WECHAT_APP_ID")
    // If the installed WeChat reports an API level below this threshold, no request is sent, ret
    // is false and the failure toast below is shown.
    val support = wxapi.wxAppSupportAPI >= 671090490
    val ret = if (support) {
      val req = WXOpenCustomerServiceChat.Req().apply {
        this.corpId = "YOUR_CORP_ID"
        this.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
      }
      wxapi.sendReq(req)
    } else {
      false
    }
    if (!ret) {
      val tip1 = "与专属客服发起会话失败， 您可以通过“我的”界面加用户交流群进行反馈。"
      Toast.makeText(activity, tip1, Toast.LENGTH_LONG).show()
    }
  }
}
