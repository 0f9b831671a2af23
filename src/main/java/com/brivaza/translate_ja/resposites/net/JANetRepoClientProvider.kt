/*
 * Builds the OkHttpClient for JANetRepo with fixed timeouts, a persistent cookie jar and four
 * application interceptors.
 */
package com.brivaza.translate_ja.resposites.net

import com.brivaza.translate_ja.resposites.sso.UserManager
import config.ApiConfig
import interceptor.ClientInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

@Suppress("ClassName")
internal object JANetRepoClientProvider : () -> OkHttpClient {
    override fun invoke(): OkHttpClient = JANetRepo.run {
        // Application interceptors run in the order added, so common headers and auth are set
        // before ClientInterceptor and ServerRedirect see the request; the cookie jar is applied
        // later, in OkHttp's own bridge step.
        val builder = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(CommonParamsInterceptor())
            .addInterceptor(UserManager.authInterceptor)
            .cookieJar(SharedPrefCookieJar())
            .addInterceptor(ClientInterceptor())
            .addInterceptor(ApiConfig.ServerRedirect())

        builder.build()
    }
}
