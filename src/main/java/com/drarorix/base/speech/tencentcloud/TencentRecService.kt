/*
 * Holds a lazily built Tencent Cloud ASR client for the ap-beijing region, pointed at the
 * asr.tencentcloudapi.com endpoint. Its credentials come from StringCodec.decode.
 */
package com.drarorix.base.speech.tencentcloud

import codec.StringCodec
import com.tencentcloudapi.asr.v20190614.AsrClient
import com.tencentcloudapi.common.Credential
import com.tencentcloudapi.common.profile.ClientProfile
import com.tencentcloudapi.common.profile.HttpProfile

class TencentRecService {

    /**
     * Built once on first value access and then shared by later calls.
     */
    val asrClient = lazy {
        val cred = Credential(StringCodec.decode("", 30), StringCodec.decode("", 30))
        val clientProfile = ClientProfile()
        val httpProfile = HttpProfile()
        httpProfile.endpoint = "asr.tencentcloudapi.com"
        clientProfile.httpProfile = httpProfile
        AsrClient(cred, "ap-beijing", clientProfile)
    }
}
