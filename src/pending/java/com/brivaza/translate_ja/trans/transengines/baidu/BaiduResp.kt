/*
 * Holds a text translation response: success needs error_code to equal SUCCESS_CODE and
 * trans_result to be present, result then returns only the first entry's dst, and msg returns the
 * code itself as the message for a few codes and fixed text for the rest.
 */
package com.brivaza.translate_ja.trans.transengines.baidu

import com.brivaza.translate_ja.utils.isNotEmpty

class BaiduResp {

    private val error_code = ""
    private var trans_result: List<TransEntry>? = null

    val success: Boolean
        get() = error_code == BaiduResp.SUCCESS_CODE && trans_result != null

    val msg: String
        get() {
            return when (error_code) {
                "52000", "52001", "52002", "54003", "54004", "54005", "58000", "58001" -> ""
                "50003", "54000", "54001", "58002", "90107" -> "$error_code"
                else -> ""
            }
        }

    val result: String?
        get() {

            return if (success && trans_result.isNotEmpty()) {
                trans_result?.get(0)?.dst
            } else null
        }

    class TransEntry {
        var dst: String? = null
            private set
        var src: String? = null
            private set
    }

    companion object {
        const val SUCCESS_CODE = ""
    }
}
