/*
 * Wraps a Tencent Cloud machine-translation TmtClient. The client is built lazily with credentials
 * produced by descript using SHIFT, the "tmt.tencentcloudapi.com" endpoint and the "ap-beijing"
 * region. req turns a JSON body into a TextTranslateRequest and makes a blocking call, so callers
 * must keep it off the main thread; FanyijunTranslater does this by wrapping it in
 * Observable.fromCallable.
 */
package com.brivaza.translate_ja.trans.transengines.fanyijun

import com.google.gson.Gson
import com.brivaza.translate_ja.utils.descript
import com.tencentcloudapi.common.Credential
import com.tencentcloudapi.common.exception.TencentCloudSDKException
import com.tencentcloudapi.common.profile.ClientProfile
import com.tencentcloudapi.common.profile.HttpProfile
import com.tencentcloudapi.tmt.v20180321.TmtClient
import com.tencentcloudapi.tmt.v20180321.models.TextTranslateRequest
import com.tencentcloudapi.tmt.v20180321.models.TextTranslateResponse

interface FanyijunService{

    companion object{
        const val SHIFT: Byte = 30

        fun getSID(): String {
            return descript("", SHIFT)
        }

        fun getSKEY() : String {
            return descript("", SHIFT)
        }


        /**
         * Kotlin's default lazy is synchronized, so threads that race on first use still share a
         * single TmtClient.
         */
        val serivce = lazy {
            val cred = Credential(getSID(), getSKEY())
            val httpProfile = HttpProfile()
            httpProfile.setEndpoint("tmt.tencentcloudapi.com")
            val clientProfile = ClientProfile()
            clientProfile.setHttpProfile(httpProfile)
            TmtClient(cred, "ap-beijing", clientProfile)
        }


        /**
         * Gson matches JSON keys to request field names, e.g. "SourceText" and "Target"; malformed
         * JSON throws from Gson before any network call is made.
         */
        @Throws(TencentCloudSDKException::class)
        fun req(body : String) : TextTranslateResponse{
            val req  =  Gson().fromJson(body, TextTranslateRequest::class.java)

            val resp: TextTranslateResponse = serivce.value.TextTranslate(req)

            return resp
        }

        val HOST: String
            get() = "http://tmt.tencentcloudapi.com"
    }

}
