/*
 * Captures the TransSettingResp type for Gson deserialization.
 */
package com.drarorix.base.repositories.trans

import com.drarorix.base.repositories.trans.datas.TransSettingResp

@Suppress("UNCHECKED_CAST")
class TransSettingTypeToken : com.google.gson.reflect.TypeToken<TransSettingResp>()
