/*
 * Maps Baidu's translate response through Gson. It counts as a success only when the error code
 * equals SUCCESS_CODE and the result list is non-null. result joins each entry's dst with
 * newlines, and msg turns error codes into Chinese messages for the user.
 */
package com.drarorix.base.trans.transengines.baidu

import androidx.annotation.Keep

import com.drarorix.base.utils.JsonUtils

@Keep
class BaiduResp {
    companion object {
        const val SUCCESS_CODE = "52000"
    }

    private var trans_result: List<TransEntry>? = null
    /**
     * A response body without error_code keeps this default, so it counts as a success whenever
     * trans_result is present.
     */
    private val error_code: String? = SUCCESS_CODE

    val success: Boolean
        get() = error_code == SUCCESS_CODE && trans_result != null

    val result: String?
        get() = if (success) {
            val gson = JsonUtils.gson
            // An empty list gives null even though success is true, and a null dst becomes an
            // empty line: dst values "a", null, "b" give "a\n\nb".
            if (!trans_result.isNullOrEmpty())
                (trans_result!!.joinToString("\n") { it.dst ?: "" })
            else null
        } else null

    /**
     * error_code is null only when the JSON sets it to null explicitly; any code not listed falls
     * back to a generic retry message.
     */
    val msg: String
        get() = if (error_code != null) {
            when (error_code) {
                SUCCESS_CODE -> "请求成功"
                "52001" -> "请求失败， 请重试"
                "52002" -> "请求失败， 请重试"
                "54000" -> "请更换其他翻译引擎，或联系开发者,错误码：" + error_code
                "54001" -> "请更换其他翻译引擎，或联系开发者,错误码：" + error_code
                "54003" -> "请求失败， 请重试"
                "54004" -> "尴尬了~ 服务器欠费。请联系开发者"
                "54005" -> "请求失败， 请重试"
                "58000" -> "请求过于频繁"
                "58001" -> "抱歉，臣妾实在翻不出来~ 要不找小企鹅试试？"
                "58002" -> "请更换其他翻译引擎，或联系开发者,错误码：" + error_code
                "90107" -> "请更换其他翻译引擎，或联系开发者,错误码：" + error_code
                "50003" -> "请更换其他翻译引擎，或联系开发者,错误码：" + error_code
                else -> "请更换其他翻译引擎，或重试"
            }
        } else
            "请更换其他翻译引擎，或重试"

    @Keep
    class TransEntry {

        val src: String? = null
        val dst: String? = null
    }


}
