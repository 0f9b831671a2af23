package wechat

import com.brivaza.translate_ja.resposites.sso.model.WxPrepayInfo
import com.google.gson.reflect.TypeToken

/**
 * Gson type of the WeChat prepay info in an order's clientPayInfo.
 */
class WxPrepayInfoToken : TypeToken<WxPrepayInfo>()
