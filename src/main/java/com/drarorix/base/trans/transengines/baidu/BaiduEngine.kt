/*
 * Implements Translater for the Baidu engine. One lazily built instance sets up an OCR client
 * once. For each translation, translate signs the request with an MD5 of the app id, source text,
 * a random salt and a key, and sends it through BaiduTransService. It then turns the reply, or any
 * exception, into a Rest. Language names and support come from BaiduConst.
 */
package com.drarorix.base.trans.transengines.baidu

import app.state.AppState
import com.baidu.translate.ocr.OcrClientFactory
import com.drarorix.base.MessageException
import com.drarorix.base.common.Engine
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.Rest
import com.drarorix.base.trans.base.TextTransRest
import app.translate.model.Translater
import codec.StringCodec
import java.security.MessageDigest
import java.util.Random
import java.util.concurrent.CancellationException
import kotlin.math.absoluteValue

internal class BaiduEngine : Translater {

    init {
        // This runs once per instance, and the companion exposes a single lazy instance, so the
        // OCR client is created when translater.value is first read.
        val key = BaiduConst.AID
        val appKey = StringCodec.decode("", 13)
        OcrClientFactory.create(AppState.context, key, appKey)
    }

    companion object {
        /**
         * SYNCHRONIZED mode makes concurrent first readers wait on a lock, and all of them receive
         * the same BaiduEngine.
         */
        val translater = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { BaiduEngine() }
    }

    override val languageNames: HashMap<Language, String>
        get() = BaiduConst.languageMap

    override fun supportsLanguage(language: Language) = language in BaiduConst.supportedLanguages

    override suspend fun translate(text: LanguageText, language: Language): Rest<TextTransRest> {
        // nextInt(10000000) yields 0 to 9999999, so the salt is always an eight-digit number from
        // 10000000 to 19999999, and absoluteValue never changes it.
        val randomNum = (Random().nextInt(10000000) + 10000000).absoluteValue
        val key = StringCodec.decode("", 13)
        val service = BaiduTransService.service
        val random = randomNum.toString()
        val from = defaultLanguageName(text.language)
        val to = defaultLanguageName(language)
        // Request signature: lowercase hex MD5 of AID + text + salt + key
        val digest = MessageDigest.getInstance("MD5")
        digest.update((BaiduConst.AID + text.text + random + key).toByteArray(Charsets.UTF_8))
        val sign = StringBuilder()
        for (b in digest.digest()) {
            // Masking with 0xff maps signed bytes to 0 to 255. For example, byte -1 becomes 255
            // and hex ff, while byte 10 gives a, which is padded below to 0a, so every byte adds
            // two characters.
            val hex = (b.toInt() and 0xff).toString(16)
            if (hex.length < 2) {
                sign.append("0")
            }
            sign.append(hex)
        }
        // The signature only matches if it was built from the same text and salt passed here.
        val request = service.translate(
            text.text,
            from,
            to,
            random,
            sign.toString(),
            0,
            0,
            BaiduConst.AID
        )
        try {
            val resp = request.await()
            // A reply flagged successful with a null result still succeeds, with empty translated
            // text. An unsuccessful reply becomes a failure carrying its msg.
            return if (resp.success) Rest.success(
                TextTransRest(text, LanguageText(language, resp.result ?: ""))
            ) else Rest.failure(MessageException(resp.msg))
        } catch (e: CancellationException) {
            e.printStackTrace()
            return Rest.failureWithDefaults(e, "", e.message)
        } catch (e: Exception) {
            e.printStackTrace()
            return Rest.failureWithDefaults(
                e,
                "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u67e5\u770b\u7f51\u7edc\u662f\u5426\u6b63\u5e38\u3002",
                e.message ?: ""
            )
        }
    }

    override val engine: Engine
        get() = Engine.BAIDU
}
