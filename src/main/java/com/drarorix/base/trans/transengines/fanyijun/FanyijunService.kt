/*
 * Sends text translation requests to Tencent Cloud machine translation. The caller passes a JSON
 * body, which textTranslate turns into a TextTranslateRequest and hands to one TmtClient, built on
 * first use and shared by every later call. SDK errors from the request reach the caller, since
 * the method declares TencentCloudSDKException.
 */
package com.drarorix.base.trans.transengines.fanyijun

import codec.StringCodec
import com.tencentcloudapi.common.Credential
import com.tencentcloudapi.common.exception.TencentCloudSDKException
import com.tencentcloudapi.common.profile.ClientProfile
import com.tencentcloudapi.common.profile.HttpProfile
import com.tencentcloudapi.tmt.v20180321.TmtClient
import com.tencentcloudapi.tmt.v20180321.models.TextTranslateRequest
import com.tencentcloudapi.tmt.v20180321.models.TextTranslateResponse
import com.drarorix.base.utils.JsonUtils

interface FanyijunService {
    companion object {
        /**
         * Built once, on the first textTranslate call, with the endpoint and the ap-beijing
         * region; later calls reuse the same client.
         */
        private val service = lazy {
            val cred = Credential(
                StringCodec.decode("", 30), StringCodec.decode("", 30)
            )
            val httpProfile = HttpProfile().apply {
                endpoint = "tmt.tencentcloudapi.com"
            }
            val clientProfile = ClientProfile().apply {
                this.httpProfile = httpProfile
            }
            TmtClient(
                cred,
                "ap-beijing",
                clientProfile
            )
        }

        @Throws(TencentCloudSDKException::class)
        fun textTranslate(body: String): TextTranslateResponse {
            var req: TextTranslateRequest? = null

            try {
                // The anonymous TypeToken subclass gives the JSON parser the full request type to
                // build.
                req = JsonUtils.fromJson(body, object :
                    com.google.gson.reflect.TypeToken<TextTranslateRequest>() {}.type)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return service.value.TextTranslate(req)
        }
    }

}
