/*
 * Gives loadRemoteSettings the reflected AdSettingConfig type for GsonUtils.fromJson.
 */
package com.brivaza.translate_ja.ads.csj

import com.google.gson.reflect.TypeToken

class AdSettingConfigTypeToken: TypeToken<AdSettingConfig>() {
}
