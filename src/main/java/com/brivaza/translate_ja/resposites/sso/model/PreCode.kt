/*
 * Holds a prepay code whose numeric payChannel is mapped to a PayChannel. getPrepayInfo parses
 * clientPayInfo as JSON into a type the caller picks, and it does so only for the WECHAT channel.
 */
package com.brivaza.translate_ja.resposites.sso.model

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.brivaza.translate_ja.resposites.sso.PayChannel
import com.drarorix.base.utils.JsonUtils

@Keep
data class PreCode(
    val code: String,
    val payChannel: Int,
    val clientPayInfo: String
) {
    val channel: PayChannel
        get() {
            // Scans the enum in order and returns the first value that matches. A number that
            // matches no value falls back to SYSTEM.
            PayChannel.values().forEach { v ->
                if (v.value == payChannel) {
                    return v
                }
            }
            return PayChannel.SYSTEM
        }

    /**
     * Reified T lets the anonymous TypeToken keep the full generic type. ALIPAY and every other
     * non-WECHAT channel, SYSTEM included, throw instead of returning null.
     */
    inline fun <reified T : Any?> getPrepayInfo(): T? {
        return when (channel) {
            PayChannel.ALIPAY -> {
                throw RuntimeException("暂时不支持阿里支付")
            }
            PayChannel.WECHAT -> {
                val info = clientPayInfo
                try {
                    JsonUtils.gson
                        .fromJson<T>(info, object : TypeToken<T>() {}.type)
                } catch (e: Exception) {
                    // Malformed JSON is printed and gives null instead of throwing.
                    e.printStackTrace()
                    null
                }
            }
            else -> {
                throw RuntimeException("不支持的支付类型")
            }
        }
    }
}
