/*
 * Passes speech bytes, a language string and a session id to an external call, and wraps the
 * returned value as LanguageText tagged with the given language. A socket timeout becomes a
 * failure with no exception attached. Any other exception becomes a failure that keeps it, and
 * each failure carries a localized toast message.
 */
package com.drarorix.base.speech.wechat

import com.drarorix.base.R
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.Rest
import com.drarorix.base.utils.getStringById
import h9.o_2
import java.net.SocketTimeoutException

internal suspend fun wechatRec(
    speechData: ByteArray,
    languageTxt: String,
    sessionId: String,
    language: Language
): Rest<LanguageText> {
    try {
        val result = l2.a_2.a(speechData, languageTxt, sessionId)
        val params: MutableMap<String, Any> = mutableMapOf()
        val builder = o_2.a_2()

        return Rest.success(LanguageText(language, result))
    } catch (e: SocketTimeoutException) {
        return Rest.failure(null, R.string.toast_request_timeout.getStringById())
    } catch (e: Exception) {
        return Rest.failure(e, R.string.toast_network_error.getStringById())
    }
}
