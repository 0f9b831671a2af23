package wechat

import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * Holds the WeChat API that App.initSdk creates and registers.
 */
object WeChatApiHolder {
    lateinit var api: IWXAPI
}
