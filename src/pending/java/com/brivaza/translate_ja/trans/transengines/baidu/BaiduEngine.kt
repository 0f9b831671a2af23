/*
 * Translates text and images through Baidu behind the Translater interface. For text, trans signs
 * the request with a hex digest of app id, text, salt and key and calls BaiduTransService, and
 * transText turns the BaiduResp into a TextTransRest or an error. Images are checked by checkImg,
 * sent to the shared OcrClient, and on success saved to a file and wrapped in an ImgTransRest.
 * Both paths run their work on the io scheduler and report failures as MessageException.
 */
package com.brivaza.translate_ja.trans.transengines.baidu

import android.graphics.Bitmap
import com.baidu.translate.ocr.OcrClient
import com.baidu.translate.ocr.OcrClientFactory
import com.baidu.translate.ocr.entity.OcrResult
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.MessageException
import com.brivaza.translate_ja.common.Engine
import com.brivaza.translate_ja.common.Language
import com.brivaza.translate_ja.common.Rest
import com.brivaza.translate_ja.common.RestState
import com.brivaza.translate_ja.trans.base.ImageOption
import com.brivaza.translate_ja.trans.base.ImgTransRest
import com.brivaza.translate_ja.trans.base.TextOption
import com.brivaza.translate_ja.trans.base.TextTransRest
import com.brivaza.translate_ja.trans.base.TransOption
import com.brivaza.translate_ja.trans.base.TransType
import com.brivaza.translate_ja.trans.base.Translater
import com.brivaza.translate_ja.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.security.MessageDigest
import java.util.Random
import kotlin.math.max
import kotlin.math.min

class BaiduEngine : Translater {
    companion object {
        /**
         * Lazy with its default synchronized mode, so one shared engine is built on first access,
         * and building it also creates the OcrClient.
         */
        val translater: BaiduEngine by lazy { BaiduEngine() }
    }

    val client: OcrClient

    init {
        // Created once per engine with the credentials read at construction time, and every
        // transImg call reuses it.
        client = OcrClientFactory.create(App.context, BaiduConst.AID, BaiduConst.AKEY)
    }

    override fun languageMap(): HashMap<Language, String> {
        return BaiduConst.LANGUAGE_MAP
    }

    override fun supportLanguages(type: TransType): Set<Language> {
        return when(type){
            TransType.TEXT -> BaiduConst.TRANS_TEXT_SUPPORT
            else -> BaiduConst.TRANS_IMG_SUPPORT
        }
    }

    override fun engine(): Engine {
        return Engine.BAIDU
    }

    override fun transText(option: TextOption, text: String): Observable<TextTransRest> {
        return trans(option, text)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    return@flatMap if(it.success) {
                        // A successful response with no result gives an empty translation instead
                        // of an error.
                        val rest = TextTransRest(text, it.result ?: "", option as TransOption)
                        Observable.just(rest)
                    } else Observable.error(MessageException(it.msg))
                }
    }

    fun trans(option: TextOption, text: String): Observable<BaiduResp> {
        // nextInt(10000000) gives 0 to 9999999, so adding 10000000 keeps the salt between 10000000
        // and 19999999, always eight digits; e.g. 123 becomes "10000123". The same salt string
        // goes into both the signature and the request.
        val salt = Math.abs(Random().nextInt(10000000) + 10000000).toString()
        val aid: String = BaiduConst.AID
        val akey: String = BaiduConst.AKEY
        val service = BaiduTransService.service

        val from = convertL(option.srcLanguage)
        val to = convertL(option.tartgetLanguage)

        val src = "$aid$text$salt$akey"

        val md = MessageDigest.getInstance("")
        md.update(src.toByteArray(Charsets.UTF_8))
        val byteData = md.digest()

        //convert the byte to hex format
        val sb = StringBuilder()
        for (i in byteData.indices) {
            // Masking with 0xff maps negative bytes to 0..255, so byte -1 gives "ff"; byte 10
            // gives "a", which the check below pads to "0a" so each byte becomes two hex
            // characters.
            val hex = Integer.toHexString(0xff and byteData[i].toInt())
            if (hex.length < 2) {
                sb.append("0")
            }
            sb.append(hex)
        }

        println("get md5= $sb")
        val sign = sb.toString()
        return service.req(text, from, to, salt, sign)
    }

    override fun transImg(option: ImageOption, img: Bitmap): Observable<ImgTransRest> {
        val rest: Rest<Boolean> = checkImg(img)
        if(!rest.success) return Observable.error(MessageException(rest.msg, rest.error))

        // fromCallable holds back the blocking OCR call until subscription, and the subscribeOn at
        // the end moves it onto the io scheduler.
        return Observable.fromCallable {
            client.getOcrResult(convertL(option.srcLanguage), convertL(option.tartgetLanguage), img)
        }.flatMap { result: OcrResult ->
            if (result.error != 0) {
                Observable.error(MessageException("", null, result.errorMsg ?: ""))
            } else {
                val imgFile = FileUtils.makeTransImgFile()
                // A failed save does not fail the translation; the result then carries an empty
                // image path.
                val isSave = FileUtils.saveImg(img, imgFile)
                val rest = ImgTransRest(
                        option as TransOption,
                        result.sumSrc,
                        result.sumDst,
                        if(isSave) imgFile.absolutePath else ""
                )
                Observable.just(rest)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Rejects images whose longer side exceeds 2000 or whose shorter side is under 30 pixels; e.g.
     * 2001x500 fails the first check, 1000x20 fails the second, and 2000x30 passes.
     */
    private fun checkImg(img: Bitmap?): Rest<Boolean> {

        if (img == null) return Rest(state = RestState.FAIL, msg = "")

        if (max(img.width, img.height) > 2000)
            return Rest(state = RestState.FAIL, msg = "\u56fe\u7247\u8fc7\u5927\uff0c\u8bf7\u88c1\u526a")

        if (min(img.width, img.height) < 30)
            return Rest(state = RestState.FAIL, msg = "\u56fe\u7247\u8fc7\u5c0f\uff0c \u8bf7\u91cd\u65b0\u88c1\u526a\u6216\u9009\u62e9\u56fe\u7247")

        return Rest(true, RestState.SUCCESS, "")
    }
}
