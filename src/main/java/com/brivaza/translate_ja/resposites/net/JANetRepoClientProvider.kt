package com.brivaza.translate_ja.resposites.net

import com.brivaza.translate_ja.resposites.sso.UserManager
import interceptor.ClientInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

@Suppress("ClassName")
internal object JANetRepoClientProvider : () -> OkHttpClient {
    /**
     * Builds a new client on each call. All of them share one PersistentCookieStore through
     * SharedPrefCookieJar, so cookies carry across clients.
     */
    override fun invoke(): OkHttpClient = JANetRepo.run {
        val builder = OkHttpClient.Builder()
            .b(5, TimeUnit.SECONDS)
            .d(10, TimeUnit.SECONDS)
            .c(20, TimeUnit.SECONDS)
            .a(CommonParamsInterceptor())
            .a(UserManager.userStore)
            .cookieJar(SharedPrefCookieJar())
            .a(ClientInterceptor())

        builder.build()
    }
}
