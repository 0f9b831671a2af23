/*
 * Runs speech recognition on an audio file off the main thread and wraps the outcome in a Rest.
 * The shared recognizer is created on first use and checked for the language. It is then given the
 * file bytes, and its text is paired with the file's absolute path. Any failure, including a
 * thrown exception, comes back as a failure Rest and is not rethrown to the caller.
 */
package com.drarorix.base.speech

import com.drarorix.base.R
import com.drarorix.base.common.Language
import com.drarorix.base.common.Rest
import com.drarorix.base.common.VoiceLanguageText
import com.drarorix.base.speech.tencentcloud.TencentRecClient
import com.drarorix.base.utils.getStringRes
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SpeechClient {

    /**
     * Created on the first rec call and kept for later calls.
     */
    var recClient: TencentRecClient? = null

    suspend fun rec(language: Language, file: File): Rest<VoiceLanguageText> {
        return withContext(Dispatchers.IO) {
            try {
                if (recClient == null) {
                    recClient = TencentRecClient()
                }
                // An unsupported language fails with the language's chName as the message.
                val client = recClient?.takeIf { it.isSupported(language) } ?: return@withContext Rest.failureWithDefaults(
                    null,
                    "" + "${language.chName}"
                )
                // Files of ten bytes or fewer are rejected before any read or network call.
                if (file.length() <= 10) {
                    return@withContext Rest.failureWithDefaults(
                        null,
                        getStringRes(R.string.base_speech_rec_failure)
                    )
                }
                val fileBytes = client.readFileBytes(file) ?: return@withContext Rest.failureWithDefaults(
                    null,
                    getStringRes(R.string.base_speech_read_file_fail)
                )
                val result = client.recognize(fileBytes, language)
                // Passes the recognizer's failure on as this call's result.
                if (!result.isSuccess) return@withContext Rest.copy(result)
                Rest.success(
                    VoiceLanguageText(
                        file.absolutePath,
                        result.value!!
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // Exceptions such as NotSupportLanguage from recognize or an SDK network error
                // become a failure with an empty message.
                Rest.failureWithDefaults(e, "")
            }
        }
    }
}
