/*
 * Registers the app with the shared WeChat API whenever this receiver gets a broadcast; it reads
 * neither the context nor the intent.
 */
package com.brivaza.translate_ja.open.wx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.tencent.mm.opensdk.openapi.IWXAPI

import wechat.WeChatApiHolder

/**
 * 注册
 */
class RegToWxReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        WeChatApiHolder.api.registerApp("WX_APP_ID_PLACEHOLDER")
    }
}
